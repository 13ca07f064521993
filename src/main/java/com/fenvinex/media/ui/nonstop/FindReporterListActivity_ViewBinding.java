/*
 * Wires FindReporterListActivity's fields and click handlers to its layout. The close icon and the
 * report button each get a debouncing click listener that forwards to onViewClicked. Their views
 * are kept so unbind can detach those listeners, while the other four views are only looked up and
 * assigned. Every lookup requires the id to exist in the root view.
 */
package com.fenvinex.media.ui.nonstop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class FindReporterListActivity_ViewBinding implements Unbinder {
  private FindReporterListActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view; reportView serves the same
   * purpose for the report button.
   */
  private View closeIconView;

  private View reportView;

  @UiThread
  public FindReporterListActivity_ViewBinding(FindReporterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindReporterListActivity_ViewBinding(final FindReporterListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeIconView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another, so a quick
    // double tap does not finish the screen twice or start two report screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toReport, "field 'tvToReport' and method 'onViewClicked'");
    target.tvToReport = Utils.castView(view, R.id.tv_toReport, "field 'tvToReport'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvNewsList = Utils.findRequiredViewAsType(source, R.id.rv_newsList, "field 'rvNewsList'", RecyclerView.class);
    target.tvWu = Utils.findRequiredViewAsType(source, R.id.tv_wu, "field 'tvWu'", TextView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_noData, "field 'layoutNoData'", LinearLayout.class);
    target.slNewList = Utils.findRequiredViewAsType(source, R.id.sl_newList, "field 'slNewList'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindReporterListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvToReport = null;
    target.rvNewsList = null;
    target.tvWu = null;
    target.layoutNoData = null;
    target.slNewList = null;

    // The listeners must still be removed after the fields are nulled. Each one captured target,
    // and without this the views would keep the activity reachable.
    closeIconView.setOnClickListener(null);
    closeIconView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
