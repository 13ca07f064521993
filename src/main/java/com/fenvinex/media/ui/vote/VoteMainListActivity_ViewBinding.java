/*
 * Binds VoteMainListActivity's list, refresh layout and no-data text to their views by id, and
 * nulls them on unbind. A missing view or a wrong view type fails at binding time, and a second
 * unbind throws.
 */
package com.fenvinex.media.ui.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class VoteMainListActivity_ViewBinding implements Unbinder {
  private VoteMainListActivity target;

  @UiThread
  public VoteMainListActivity_ViewBinding(VoteMainListActivity target) {
    // Searches under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteMainListActivity_ViewBinding(VoteMainListActivity target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rvVoteData = Utils.findRequiredViewAsType(source, R.id.rvVoteData, "field 'rvVoteData'", RecyclerView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteMainListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any further unbind call hits the exception above.
    this.target = null;

    target.swipeRefresh = null;
    target.rvVoteData = null;
    target.tv_nodata = null;
  }
}
