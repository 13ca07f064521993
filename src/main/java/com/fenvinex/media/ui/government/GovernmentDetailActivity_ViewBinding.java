/*
 * Connects GovernmentDetailActivity's view fields and its onViewClicked handler to the laid-out
 * views, and later undoes that connection. The constructor finds each required view in source and
 * assigns it to the matching activity field. For the four clickable views it also installs a
 * debouncing listener that forwards to onViewClicked, and keeps those views in its own fields so
 * unbind can reach them. unbind clears the target reference first, so a second call throws
 * IllegalStateException, then nulls every activity field and removes all four listeners.
 */
package com.fenvinex.media.ui.government;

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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenvinex.media.R;
import com.paradoxie.autoscrolltextview.VerticalTextview;

public class GovernmentDetailActivity_ViewBinding implements Unbinder {
  private GovernmentDetailActivity target;

  private View view2131297574;

  private View view2131297708;

  private View view2131297677;

  private View view2131297720;

  @UiThread
  public GovernmentDetailActivity_ViewBinding(GovernmentDetailActivity target) {
    // Using the window's decor view as source lets the lookups search the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GovernmentDetailActivity_ViewBinding(final GovernmentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the view is absent from source
    // or has another type.
    target.cbPage = Utils.findRequiredViewAsType(source, R.id.cb_page, "field 'cbPage'", ConvenientBanner.class);
    target.vtNotice = Utils.findRequiredViewAsType(source, R.id.vt_notice, "field 'vtNotice'", VerticalTextview.class);
    view = Utils.findRequiredView(source, R.id.tv_attendance, "field 'tvAttendance' and method 'onViewClicked'");
    target.tvAttendance = Utils.castView(view, R.id.tv_attendance, "field 'tvAttendance'", TextView.class);
    view2131297574 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the tapped view, so
    // onViewClicked can dispatch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_chat, "field 'tvGroupChat' and method 'onViewClicked'");
    target.tvGroupChat = Utils.castView(view, R.id.tv_group_chat, "field 'tvGroupChat'", TextView.class);
    view2131297708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_file, "field 'tvFile' and method 'onViewClicked'");
    target.tvFile = Utils.castView(view, R.id.tv_file, "field 'tvFile'", TextView.class);
    view2131297677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvNewsList = Utils.findRequiredViewAsType(source, R.id.rv_newsList, "field 'rvNewsList'", RecyclerView.class);
    target.slNewList = Utils.findRequiredViewAsType(source, R.id.sl_newList, "field 'slNewList'", SwipeRefreshLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvWu = Utils.findRequiredViewAsType(source, R.id.tv_wu, "field 'tvWu'", TextView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_noData, "field 'layoutNoData'", LinearLayout.class);
    // tv_into has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_into, "method 'onViewClicked'");
    view2131297720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GovernmentDetailActivity target = this.target;
    // Guards against a second unbind, since target is cleared immediately afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbPage = null;
    target.vtNotice = null;
    target.tvAttendance = null;
    target.tvGroupChat = null;
    target.tvFile = null;
    target.rvNewsList = null;
    target.slNewList = null;
    target.ivBg = null;
    target.tvWu = null;
    target.layoutNoData = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131297574.setOnClickListener(null);
    view2131297574 = null;
    view2131297708.setOnClickListener(null);
    view2131297708 = null;
    view2131297677.setOnClickListener(null);
    view2131297677 = null;
    view2131297720.setOnClickListener(null);
    view2131297720 = null;
  }
}
