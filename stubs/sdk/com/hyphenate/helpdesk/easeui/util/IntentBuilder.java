/*
 * Stand-in for com.hyphenate.helpdesk.easeui.util, the Easemob customer-service UI kit, which no
 * registry serves here: builds the Intent that opens the customer-service screen
 * (com.hyphenate.helpdesk.easeui.ui.ChatActivity) for a service number, under a title.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.easeui.ui.ChatActivity;

public class IntentBuilder {

    private final Context context;
    private String serviceIMNumber;
    private String titleName;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        intent.putExtra(ChatActivity.EXTRA_TITLE_NAME, titleName);
        return intent;
    }
}
