/*
 * Shows an H5 page in the WebView class imported from the com.tencent.smtt SDK rather than the
 * platform one, with no JS bridge. When the intent's "type" is 1, it titles the page and asks the
 * presenter for a link, which comes back through showLink with the stored token appended. Any
 * other value hides the top bar and loads the intent's "link" as given. The back key steps back
 * through page history before the activity closes.
 */
package com.fenvinex.media.ui.rongbi;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.WebViewContract;
import com.fenvinex.media.model.TaskBean;
import com.daltelor.BaseActivity;
import com.daltelor.util.SPManager;
import com.daltelor.widget.material.MaterialCircleProgressBar;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewTwo extends BaseActivity<WebViewContract.WebViewView, WebViewContract.WebViewPresenter>
        implements WebViewContract.WebViewView{


    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.rl_bar)
    RelativeLayout rlbar;

    @BindView(R.id.progress)
    MaterialCircleProgressBar progress;


    /**
     * Read from the intent in initView; it is -1 when the extra is absent.
     */
    int type;

    @Override
    protected void initView() {
       type =getIntent().getIntExtra("type",-1);
       if(type==1){
           setPageTitle("融币商城");
           // The presenter is always asked with the fixed state "1"; its link comes back through
           // showLink.
           presenter.getH5Link("1");
           progress.setVisibility(View.GONE);
       }else {
           // Only direct links hide the bar. The progress view is hidden only on the type 1 path,
           // so here it keeps its layout visibility.
           rlbar.setVisibility(View.GONE);
           String link = getIntent().getStringExtra("link");
           mWebView.loadUrl(link);
       }

        WebSettings s = mWebView.getSettings();
        // 设置自适应屏幕
        s.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(false);
//        开启JavaScript支持
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The client overrides only request interception and returns the default response
        // unchanged.
        mWebView.setWebViewClient(new WebViewClient() {

            @Nullable
            @Override
            @android.support.annotation.RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }



        });

        // The media-gesture setting exists from API 17; turning it off lets pages play media
        // without a tap.
        if (Build.VERSION.SDK_INT >= 17) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }


    }

    @Override
    protected WebViewContract.WebViewPresenter initPresenter() {
        return new WebViewContract.WebViewPresenter() ;
    }

    @Override
    public void showLink(String link) {
        // The token comes from "sp_token" and is empty when nothing is stored; link "L" and token
        // "t" give "L?token=t".
        mWebView.loadUrl(link+"?token="+SPManager.getString(mContext,"sp_token",""));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_web_view;
    }


    @Override
    public void showTaskDialog(TaskBean taskBean) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and handed to onBackPressed, which goes back in page history while
        // there is any.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Releases the WebView's resources before the activity is torn down.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
