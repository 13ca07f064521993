/*
 * Stand-in for com.sina.weibo.sdk, the Weibo share SDK, which no registry serves here: Weibo is an
 * outside app that is not installed, so registering and sending fail (return false) and log why.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Makes the share API for an app id.
 */
public class WeiboShareSDK {

    private static final String TAG = "WeiboShareSDK";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                Log.w(TAG, "Weibo is not installed, app " + appKey + " not registered");
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
                Log.w(TAG, "Weibo is not installed, request " + request.transaction + " not sent");
                return false;
            }
        };
    }
}
