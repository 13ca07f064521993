/*
 * Loads a service description once, in initView. The describe HTML is wrapped in a page with a
 * device-width viewport and a style that scales images, then loaded into the WebView. There is no
 * presenter.
 */
package com.fenvinex.media.ui.service;

import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;

/**
 * Shows a government service's description (the HTML of the "describe" extra) in a WebView.
 */
public class GovernInfoActivity extends BaseActivity {
    @BindView(R.id.wv_view)
    WebView wvNewsDetailsContent;

    @Override
    protected void initView() {
        setPageTitle("服务详情");
        String describe = getIntent().getStringExtra("describe");
        // A null or empty describe gives an empty body. The style caps every image at the page
        // width, keeping its proportions.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>"
                + (TextUtils.isEmpty(describe) ? "" : describe) + "</body></html>";
        wvNewsDetailsContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_govern_info;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter, since all content comes from the intent.
        return null;
    }
}
