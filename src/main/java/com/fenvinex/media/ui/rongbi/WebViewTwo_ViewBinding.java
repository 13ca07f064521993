/*
 * Looks up WebViewTwo's three views by id and stores them in its fields, and clears the fields
 * again on unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.fenvinex.media.ui.rongbi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;
import com.daltelor.widget.material.MaterialCircleProgressBar;
import com.tencent.smtt.sdk.WebView;

public class WebViewTwo_ViewBinding implements Unbinder {
  private WebViewTwo target;

  @UiThread
  public WebViewTwo_ViewBinding(WebViewTwo activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public WebViewTwo_ViewBinding(WebViewTwo target, View source) {
    this.target = target;

    // Throws when an id is missing or the view has another type; the message names the field.
    target.rlbar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlbar'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", MaterialCircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewTwo target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlbar = null;
    target.mWebView = null;
    target.progress = null;
  }
}
