/*
 * Links LiveAdvanceListActivity's refresh layout and list fields to the views with matching ids,
 * and sets both fields back to null when unbound.
 */
package com.fenvinex.media.ui.live.advance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class LiveAdvanceListActivity_ViewBinding implements Unbinder {
  private LiveAdvanceListActivity target;

  @UiThread
  public LiveAdvanceListActivity_ViewBinding(LiveAdvanceListActivity target) {
    // With no view given, the search runs over the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveAdvanceListActivity_ViewBinding(LiveAdvanceListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and uses
    // the quoted field name in that message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rvAdvance = Utils.findRequiredViewAsType(source, R.id.rv_advance, "field 'rvAdvance'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveAdvanceListActivity target = this.target;
    // The first unbind nulls target, so any second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the null check in stopRefreshOrLoadMore notice that the views are
    // gone.
    target.refreshLayout = null;
    target.rvAdvance = null;
  }
}
