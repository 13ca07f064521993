/*
 * A WebView from the com.tencent.smtt.sdk package that adds a thin horizontal ProgressBar as a
 * child and drives it from page-load progress. Every constructor ends in initWebView. initWebView
 * creates the bar at progress 0 and installs a WebChromeClient whose onProgressChanged updates the
 * bar. If another WebChromeClient is set on this view, it replaces this one and the bar stops
 * updating.
 */
package com.fenvinex.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * 显示进度的WebView
 */
public class X5ProgressWebView extends WebView {

    private ProgressBar mProgressBar;

    public X5ProgressWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public X5ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public X5ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    public X5ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        initWebView(context);
    }

    public X5ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, javaScriptInterfaces, privateBrowsing);
        initWebView(context);
    }

    private void initWebView(Context context) {

        // 新建一个可以添加在mWebView上面的ProgressBar
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar spans the full width and is 10 units tall. LayoutParams sizes are raw pixels,
        // not dp.
        mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));

        // 初始设置为0
        mProgressBar.setProgress(0);
        addView(mProgressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden, and any lower value makes it visible again. So a new
                // load after a finished page brings the bar back: 100 followed by 10 shows it at
                // 10 percent.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(GONE);
                } else {
                    if (mProgressBar.getVisibility() == GONE) {
                        mProgressBar.setVisibility(VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
    }
}
