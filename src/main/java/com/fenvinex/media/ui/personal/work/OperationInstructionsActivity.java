/*
 * Shows the attendance check-in guide in an X5 web view. initView sets the page title, web
 * settings and client before any URL arrives. showLink then loads whatever URL it is given. The
 * presenter is created through initPresenter for the base activity.
 */
package com.fenvinex.media.ui.personal.work;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.OperationInstructionsContrant;
import com.fenvinex.media.widget.X5ProgressWebView;
import com.daltelor.BaseActivity;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class OperationInstructionsActivity extends BaseActivity<OperationInstructionsContrant.OperationInstructionsView,OperationInstructionsContrant.OperationInstructionsPresenter> implements OperationInstructionsContrant.OperationInstructionsView {

    @BindView(R.id.web_view)
    X5ProgressWebView mWebView;
    @Override
    protected void initView() {
        setPageTitle("考勤打卡指南");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setSupportZoom(true);//设置此属性，可任意比例缩放
        webSettings.setBuiltInZoomControls(false);//不使用内置缩放控件
        // JavaScript and DOM storage are turned on so scripted pages can run and keep local
        // storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            @Nullable
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                return super.shouldInterceptRequest(webView, request);
            }
        });
        // This setting exists only from API 17, so older devices skip it. With false, media on the
        // page may start without a user tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
    }

    @Override
    public void showLink(String link) {
        mWebView.loadUrl(link);
    }

    @Override
    protected OperationInstructionsContrant.OperationInstructionsPresenter initPresenter() {
        return new OperationInstructionsContrant.OperationInstructionsPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_operationinstructions;
    }
}
