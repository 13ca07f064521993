/*
 * Stand-in for com.tencent.tauth, the QQ open SDK (share and login), which no registry serves here:
 * QQ is an outside app that is not installed, so every share ends at once in IUiListener.onError
 * saying so, and no QQ result ever comes back to onActivityResult.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry point of the QQ SDK for one app id.
 */
public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Shares to a QQ chat: fails, QQ is not installed.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(notInstalled());
    }

    /**
     * Shares to Qzone: fails, QQ is not installed.
     */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(notInstalled());
    }

    /**
     * Hands an activity result to the SDK if it belongs to a QQ request. None does, since no QQ
     * screen is ever opened, so this is always false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }

    /**
     * Delivers a QQ result carried by data. No QQ result exists here, so nothing is delivered.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private static UiError notInstalled() {
        return new UiError(-1, "QQ is not installed", null);
    }
}
