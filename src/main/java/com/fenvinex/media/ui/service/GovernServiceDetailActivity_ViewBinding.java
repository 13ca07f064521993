/*
 * Wires GovernServiceDetailActivity's views. It looks up eleven fields by id under a root view and
 * gives seven clickable views a listener that forwards to onViewClicked. Two of those, cl_detail
 * and tv_right, are bound only for clicks and have no field. unbind nulls the fields and detaches
 * the seven listeners, and it may run only once per binding.
 */
package com.fenvinex.media.ui.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.fenvinex.media.R;
import com.fenvinex.media.widget.JzCustomVideo;

public class GovernServiceDetailActivity_ViewBinding implements Unbinder {
  private GovernServiceDetailActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener; the activity's own fields
   * are cleared separately.
   */
  private View tvTitleView;

  private View tvIntroView;

  private View tvPublishView;

  private View ivShareView;

  private View tvNavigationView;

  private View clDetailView;

  private View tvRightView;

  @UiThread
  public GovernServiceDetailActivity_ViewBinding(GovernServiceDetailActivity target) {
    // With no explicit root, views are searched under the window's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GovernServiceDetailActivity_ViewBinding(final GovernServiceDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view. findRequiredView fetches the view once, castView checks its
    // type for the field, and that same instance receives the listener.
    View view;
    target.jzCustomVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzCustomVideo'", JzCustomVideo.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_intro, "field 'tvIntro' and method 'onViewClicked'");
    target.tvIntro = Utils.castView(view, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    tvIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // A missing or mistyped view throws here, naming the field in the message, instead of leaving
    // a null field behind.
    target.mvMap = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mvMap'", MapView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navigation, "field 'tvNavigation' and method 'onViewClicked'");
    target.tvNavigation = Utils.castView(view, R.id.tv_navigation, "field 'tvNavigation'", TextView.class);
    tvNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cl_detail and tv_right have no field in the activity; they are looked up only to receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.cl_detail, "method 'onViewClicked'");
    clDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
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
    GovernServiceDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jzCustomVideo = null;
    target.tvTitle = null;
    target.tvIntro = null;
    target.tvPhone = null;
    target.mvMap = null;
    target.rvComment = null;
    target.tvEmpty = null;
    target.etComment = null;
    target.tvPublish = null;
    target.ivShare = null;
    target.tvNavigation = null;

    // Listeners are removed as well as the references dropped, because each listener holds the
    // activity as target.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvIntroView.setOnClickListener(null);
    tvIntroView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tvNavigationView.setOnClickListener(null);
    tvNavigationView = null;
    clDetailView.setOnClickListener(null);
    clDetailView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
