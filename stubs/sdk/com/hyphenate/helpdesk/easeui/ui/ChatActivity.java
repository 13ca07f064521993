/*
 * Stand-in for com.hyphenate.helpdesk.easeui.ui, the Easemob customer-service chat screen, which no
 * registry serves here. The agents answer from the vendor's service, which is not there, so the
 * screen shows its title and says no agent is online.
 */
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatActivity extends Activity {

    public static final String EXTRA_SERVICE_IM_NUMBER = "service_im_number";
    public static final String EXTRA_TITLE_NAME = "title_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE_NAME));
        TextView notice = new TextView(this);
        notice.setPadding(0, padding, 0, 0);
        notice.setText("暂无客服在线");
        root.addView(title);
        root.addView(notice);
        setContentView(root);
    }
}
