/*
 * Binds three views of WorkPersonalActivity: the time label, the list and the swipe-refresh
 * layout. Taps on the time label go to the activity's onViewClicked, which takes no argument.
 * unbind clears all of this and may be called once.
 */
package com.fenvinex.media.ui.personal.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class WorkPersonalActivity_ViewBinding implements Unbinder {
  private WorkPersonalActivity target;

  /**
   * The tv_time view, kept so unbind can remove its listener.
   */
  private View view7f0906ed;

  @UiThread
  public WorkPersonalActivity_ViewBinding(WorkPersonalActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkPersonalActivity_ViewBinding(final WorkPersonalActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the tvTime field and the click listener. castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view7f0906ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no argument because tv_time is the only clickable view bound here.
        target.onViewClicked();
      }
    });
    // rvData and swipeRefresh are fields only and get no listener.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkPersonalActivity target = this.target;
    // A second call throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.rvData = null;
    target.swipeRefresh = null;

    view7f0906ed.setOnClickListener(null);
    view7f0906ed = null;
  }
}
