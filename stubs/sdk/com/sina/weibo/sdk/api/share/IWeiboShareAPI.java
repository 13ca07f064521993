/*
 * Stand-in for com.sina.weibo.sdk, the Weibo share SDK, which no registry serves here: the share
 * API of one app id.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

/**
 * Talks to the Weibo app.
 */
public interface IWeiboShareAPI {

    /** Registers the app id with the Weibo app; false if that cannot be done. */
    boolean registerApp();

    /** Sends a request to the Weibo app; false if it was not sent. */
    boolean sendRequest(Activity activity, SendMessageToWeiboRequest request);
}
