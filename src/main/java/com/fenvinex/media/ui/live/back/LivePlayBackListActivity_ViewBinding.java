/*
 * Binds LivePlayBackListActivity's refresh layout and list view from a root view and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root. Each
 * lookup is required, so a missing or wrongly typed view fails at bind time.
 */
package com.fenvinex.media.ui.live.back;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class LivePlayBackListActivity_ViewBinding implements Unbinder {
  private LivePlayBackListActivity target;

  @UiThread
  public LivePlayBackListActivity_ViewBinding(LivePlayBackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePlayBackListActivity_ViewBinding(LivePlayBackListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rvBack = Utils.findRequiredViewAsType(source, R.id.rv_back, "field 'rvBack'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlayBackListActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity; stopRefreshOrLoadMore checks
    // refreshLayout for null because of this.
    target.refreshLayout = null;
    target.rvBack = null;
  }
}
