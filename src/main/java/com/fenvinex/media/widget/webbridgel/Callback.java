package com.fenvinex.media.widget.webbridgel;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * The answer to one bridge call of a page: apply hands the JSON to the page's
 * JSBridge.onFinish(port, result), on the main thread, whichever thread calls it.
 */
public class Callback {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final WeakReference<WebView> webViewRef;

    private final String port;

    public Callback(WebView webView, String port) {
        this.webViewRef = new WeakReference<>(webView);
        this.port = port;
    }

    public void apply(JSONObject jsonObject) {
        final String js = "javascript:JSBridge.onFinish('" + port + "', " + jsonObject + ");";
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                WebView webView = webViewRef.get();
                if (webView != null) {
                    webView.loadUrl(js);
                }
            }
        });
    }
}
