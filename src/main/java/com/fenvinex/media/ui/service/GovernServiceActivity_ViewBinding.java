/*
 * Binds the RecyclerView with id rv_service into GovernServiceActivity.rvService and clears it on
 * unbind. The one-argument constructor searches under the window's decor view, and
 * findRequiredViewAsType fails if the view is missing or of another type.
 */
package com.fenvinex.media.ui.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class GovernServiceActivity_ViewBinding implements Unbinder {
  private GovernServiceActivity target;

  @UiThread
  public GovernServiceActivity_ViewBinding(GovernServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GovernServiceActivity_ViewBinding(GovernServiceActivity target, View source) {
    this.target = target;

    target.rvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rvService'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GovernServiceActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvService = null;
  }
}
