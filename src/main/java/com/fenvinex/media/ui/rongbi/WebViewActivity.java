/*
 * Hosts an H5 page in a platform WebView and lets the page call native code through a URL-scheme
 * bridge. initView picks the page. When the intent's "type" is 1, it sets a title from "state" and
 * asks the presenter for a link, which comes back through showLink. Otherwise it loads the
 * intent's "link" directly. The WebViewClient records the host of the first page started and of
 * the current page, and passes "customjsbridge" URLs to JSBridge.callJava only while the two hosts
 * are equal. The back key, the back arrow and onBackPressed step back through WebView history
 * before leaving the screen.
 */
package com.fenvinex.media.ui.rongbi;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.WebViewContract;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.model.WebPath;
import com.fenvinex.media.widget.webbridgel.BridgeImpl;
import com.fenvinex.media.widget.webbridgel.JSBridge;
import com.daltelor.BaseActivity;
import com.daltelor.util.SPManager;
import com.daltelor.widget.material.MaterialCircleProgressBar;

/**
 * 混合开发混合activity
 */

public class WebViewActivity extends BaseActivity<WebViewContract.WebViewView, WebViewContract.WebViewPresenter>
        implements WebViewContract.WebViewView{

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.tv_close)
    TextView tvClose;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_finish)
    ImageView ivFinish;

    @BindView(R.id.progress)
    MaterialCircleProgressBar progress;

    /**
     * Read from SPManager under "sp_web_path"; showLink and onViewClicked both check it for null
     * before use.
     */
    private WebPath webPath;  //H5地址
    /**
     * Set only on the type 1 path; when it is non-empty, showLink builds the activity-link URL
     * instead of using the presenter's link.
     */
    private String contetnId;
    /** Host of the first page this screen loads; only pages from it may call the bridge. */
    private volatile String bridgeHost;
    /** Host of the page now shown; both are also read on the thread that intercepts requests. */
    private volatile String pageHost;
    @Override
    protected void initView() {

        webPath=(WebPath) SPManager.getObject(mContext,"sp_web_path");
        // A missing "type" extra yields -1, so only an explicit 1 takes the presenter path.
        if(getIntent().getIntExtra("type",-1)==1){
            contetnId=getIntent().getStringExtra("id");
            // Calling equals on the literal means a missing "state" compares false without
            // throwing and gets the second title.
            if("1".equals(getIntent().getStringExtra("state"))){
                tv_title.setText("幸运抽奖");
            }else {
                tv_title.setText("全民开奖");
            }

            // No page is loaded here; loading waits for the presenter to call showLink.
            presenter.getH5Link(getIntent().getStringExtra("state"));
            progress.setVisibility(View.GONE);
        }else {
            String link = getIntent().getStringExtra("link");
            mWebView.loadUrl(link);
            progress.setVisibility(View.GONE);
        }
        WebSettings s = mWebView.getSettings();
        // 设置自适应屏幕
        s.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(false);
//        开启JavaScript支持
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        // Every load goes to the network and ignores cached copies.
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs on each navigation, so pageHost follows the current page, while bridgeHost
                // is fixed by the first non-null host. For example, if the first page is on host A
                // and the user later navigates to host B, bridge URLs are ignored until a page
                // from A starts again. Uri.getHost returns null for URLs without an authority, so
                // such a first page leaves bridgeHost unset for the next page to fill.
                pageHost = Uri.parse(url).getHost();
                if (bridgeHost == null) {
                    bridgeHost = pageHost;
                }
                super.onPageStarted(view, url, favicon);
            }

            @Nullable
            @Override
            @android.support.annotation.RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Adds nothing to the default handling; the String overload below holds the bridge
                // check.
                return super.shouldInterceptRequest(view, request);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                String jsscheme = "customjsbridge";
                // Only a prefix match is checked. After any bridge call, the default response
                // (normally null) is still returned, so the WebView goes on with normal loading.
                if (!TextUtils.isEmpty(url) && url.startsWith(jsscheme) && bridgeHost != null && bridgeHost.equals(pageHost)) {
                    JSBridge.callJava(WebViewActivity.this, mWebView, url);
                }
                return super.shouldInterceptRequest(view, url);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String jsscheme = "customjsbridge";
                // Every bridge URL returns true, so the WebView never tries to navigate to the
                // custom scheme, even when the host check fails and nothing is dispatched. Other
                // URLs return false and load in this WebView.
                if (url.startsWith(jsscheme))  {
                    if (bridgeHost != null && bridgeHost.equals(pageHost)) {
                        JSBridge.callJava(WebViewActivity.this,view, url);
                    }
                    return true;
                }
                return false;
            }
        });

        // API 17 is where setMediaPlaybackRequiresUserGesture exists; turning it off lets pages
        // start media without a tap.
        if (Build.VERSION.SDK_INT >= 17) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // Registers BridgeImpl with JSBridge under the name "namespace_bridge"; JSBridge.callJava
        // is the call the client above makes.
        JSBridge.register("namespace_bridge", BridgeImpl.class);

        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as onBackPressed. When there is no history left, onBackPressed finds
                // canGoBack false and leaves the screen.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    onBackPressed();
                }
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves at once, whatever history the page has.
                finish();
            }
        });
    }

    @Override
    protected WebViewContract.WebViewPresenter initPresenter() {
        return new WebViewContract.WebViewPresenter() ;
    }

    @Override
    public void showLink(String link) {
        // With an id, the link argument is not used. For example, id "42" and token "t" give the
        // activity link plus "?id=42&token=t". The token comes from "sp_token" and is empty when
        // nothing is stored.
        if(!TextUtils.isEmpty(contetnId)){
            if(null!=webPath){
                mWebView.loadUrl(webPath.getActivityLink()+"?id="+contetnId+"&token="+SPManager.getString(mContext, "sp_token",""));
            }else {
                // Used only when no stored paths exist; it takes the same id and token query.
                mWebView.loadUrl("http://media.example/mobile/draw/certificate?id="+contetnId+"&token="+SPManager.getString(mContext, "sp_token",""));

            }

        }else {
            // Appends "?token=" directly to the presenter's link, so a link "L" with token "t"
            // becomes "L?token=t".
            mWebView.loadUrl(link+"?token="+ SPManager.getString(mContext, "sp_token",""));

        }


    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_web_two;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    public void showTaskDialog(TaskBean taskBean) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed and consumed, so page history is walked before the
        // activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Setting the field to null after destroy makes the null checks in the back handlers skip
        // the released WebView.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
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

    /**
     * Only tv_rule is bound here; it loads the rule page in the same WebView, and does so only
     * when webPath was found.
     */
    @OnClick(R.id.tv_rule)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                if(null!=webPath) {
                    mWebView.loadUrl(webPath.getLotteryRule());
                }
                break;
        }
    }


}
