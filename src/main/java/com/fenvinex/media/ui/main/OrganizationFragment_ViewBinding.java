/*
 * Connects OrganizationFragment to its inflated layout. The constructor looks up the banner,
 * session panel, publish text and empty text by id and stores them on the fragment. It then gives
 * nine views (the publish text and eight other ids) a click listener that forwards to
 * onViewClicked, and keeps each of those views in a field here. unbind uses those fields to remove
 * the listeners, clears the fragment's four view fields, and may run only once per binding.
 */
package com.fenvinex.media.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenvinex.media.R;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;

public class OrganizationFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private OrganizationFragment target;

  private View publishView;
  private View governView;
  private View workView;
  private View newsView;
  private View homeSchoolView;
  private View trafficView;
  private View nonstopView;
  private View homeSearchView;
  private View lotteryView;

  @UiThread
  public OrganizationFragment_ViewBinding(final OrganizationFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.cb_page, "field 'banner'", ConvenientBanner.class);
    target.sessionPanel = Utils.findRequiredViewAsType(source, R.id.session_panel, "field 'sessionPanel'", SessionPanel.class);
    // The publish text is both a field and a click target, so it is looked up once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    publishView = view;
    // Every click target uses a debouncing listener, which filters rapid repeat taps before they
    // reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_govern, "method 'onViewClicked'");
    governView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work, "method 'onViewClicked'");
    workView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news, "method 'onViewClicked'");
    newsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_school, "method 'onViewClicked'");
    homeSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_traffic, "method 'onViewClicked'");
    trafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nonstop, "method 'onViewClicked'");
    nonstopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_search, "method 'onViewClicked'");
    homeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lottery, "method 'onViewClicked'");
    lotteryView = view;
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
    OrganizationFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.sessionPanel = null;
    target.tvPublish = null;
    target.tvEmpty = null;

    // Listeners are detached before the references are dropped, so these views no longer call into
    // the fragment.
    publishView.setOnClickListener(null);
    publishView = null;
    governView.setOnClickListener(null);
    governView = null;
    workView.setOnClickListener(null);
    workView = null;
    newsView.setOnClickListener(null);
    newsView = null;
    homeSchoolView.setOnClickListener(null);
    homeSchoolView = null;
    trafficView.setOnClickListener(null);
    trafficView = null;
    nonstopView.setOnClickListener(null);
    nonstopView = null;
    homeSearchView.setOnClickListener(null);
    homeSearchView = null;
    lotteryView.setOnClickListener(null);
    lotteryView = null;
  }
}
