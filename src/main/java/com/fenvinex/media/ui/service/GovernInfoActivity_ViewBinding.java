/*
 * Binds GovernInfoActivity's platform WebView with id wv_view into its wvNewsDetailsContent field
 * and clears that field on unbind. The one-argument constructor uses the activity window's decor
 * view as the search root.
 */
package com.fenvinex.media.ui.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class GovernInfoActivity_ViewBinding implements Unbinder {
  private GovernInfoActivity target;

  @UiThread
  public GovernInfoActivity_ViewBinding(GovernInfoActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public GovernInfoActivity_ViewBinding(GovernInfoActivity target, View source) {
    this.target = target;

    // Throws when wv_view is missing or is not a WebView; the message names the field.
    target.wvNewsDetailsContent = Utils.findRequiredViewAsType(source, R.id.wv_view, "field 'wvNewsDetailsContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GovernInfoActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvNewsDetailsContent = null;
  }
}
