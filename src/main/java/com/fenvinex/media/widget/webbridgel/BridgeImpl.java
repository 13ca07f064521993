package com.fenvinex.media.widget.webbridgel;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.fenvinex.media.widget.dialog.WebShareDialog;

import org.json.JSONObject;

/**
 * What a page of WebViewActivity may ask of the app through JSBridge ("namespace_bridge").
 */
public class BridgeImpl {

    /**
     * {title, url, content}: opens the share sheet; its Callback tells the page how the share
     * went.
     */
    public static void share(final Activity activity, WebView webView, JSONObject params, final Callback callback) {
        final String title = params.optString("title");
        final String url = params.optString("url");
        final String content = params.optString("content");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    WebShareDialog.newInstance(title, url, content, callback)
                            .show(((FragmentActivity) activity).getSupportFragmentManager(), "WebShareDialog");
                }
            }
        });
    }
}
