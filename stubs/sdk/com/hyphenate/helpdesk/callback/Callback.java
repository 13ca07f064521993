/*
 * Stand-in for com.hyphenate.helpdesk.callback, the Easemob customer-service SDK's callback, which
 * no registry serves here: the result of a ChatClient register, login or logout.
 */
package com.hyphenate.helpdesk.callback;

public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
