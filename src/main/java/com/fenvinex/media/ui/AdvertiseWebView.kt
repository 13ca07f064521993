/*
 * Shows a web page in its own screen: initView loads the address from the launching intent's
 * "link" extra into the layout's WebView and turns on wide viewport, pinch zoom without on-screen
 * controls, JavaScript and DOM storage, with caching off. The WebView is destroyed before the base
 * class's onDestroy, and onFinish replaces this screen with MainActivity.
 */
package com.fenvinex.media.ui

import android.content.Intent
import android.view.View
import android.webkit.WebSettings
import com.fenvinex.media.MainActivity
import com.fenvinex.media.R
import com.fenvinex.media.contract.WebViewContract
import com.daltelor.BaseActivity
import kotlinx.android.synthetic.main.activity_advertise_webview.*

class AdvertiseWebView : BaseActivity<WebViewContract.WebViewView, WebViewContract.WebViewPresenter>() {


    override fun initView() {
        val url = intent.getStringExtra("link")
        webView.loadUrl(url)
        val webSettings = webView.settings
        webSettings.useWideViewPort = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = false
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_advertise_webview
    }

    //不需要Title
    override fun needToolbarTitle(): Boolean {
        return false
    }

    override fun initPresenter(): WebViewContract.WebViewPresenter = WebViewContract.WebViewPresenter()

    override fun onDestroy() {
        if (webView != null) {
            webView.destroy()
        }
        super.onDestroy()
    }

    fun onFinish(v: View) {
        // Opens MainActivity first and then finishes, so this page leaves the back stack.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
