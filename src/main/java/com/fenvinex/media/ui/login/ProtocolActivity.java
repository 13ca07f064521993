/*
 * Shows the user agreement in a WebView loaded from the "link" intent extra; it has no presenter.
 * Nothing is loaded when the extra is missing or empty, leaving a blank page under the title.
 */
package com.fenvinex.media.ui.login;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;

/**
 * 用户协议
 */
public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected void initView() {
        setPageTitle("用户协议");
        // Loads only a non-empty link; LoginActivity passes the cached agreement address here.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("link"))) {
            mWebView.loadUrl(getIntent().getStringExtra("link"));
        }

        WebSettings webSettings = mWebView.getSettings();
        // Wide viewport plus zoom support lets desktop-width pages fit and be pinch-zoomed, with
        // the on-screen zoom buttons hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_protocol_layout;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
