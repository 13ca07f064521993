/*
 * Binds WorkSettingActivity's view fields and wires click listeners that all forward to the single
 * onViewClicked(View). Seven views are clickable. Six of them are also stored as activity fields,
 * each found once and then cast, while layout_place has only a listener. tvPlace, tvAddress and
 * rvData are stored but not clickable. Each clickable view is kept in a field here so unbind can
 * detach its listener after clearing the activity's fields.
 */
package com.fenvinex.media.ui.personal.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class WorkSettingActivity_ViewBinding implements Unbinder {
  private WorkSettingActivity target;

  /**
   * Clickable views in binding order: tv_start_time, tv_end_time, tv_time, tv_place_range,
   * tv_save, tv_refresh_time and layout_place, one field each.
   */
  private View view7f0906d7;

  private View view7f0906ca;

  private View view7f0906f4;

  private View view7f09073a;

  private View view7f0907cf;

  private View view7f090727;

  private View view7f09055f;

  @UiThread
  public WorkSettingActivity_ViewBinding(WorkSettingActivity target) {
    // Searches the whole window from its decor view, so the content view has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkSettingActivity_ViewBinding(final WorkSettingActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing id points at
    // both uses.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view7f0906d7 = view;
    // Every listener passes the clicked view through. onViewClicked must distinguish the seven
    // sources by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view7f0906ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view7f0906f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvPlace, and further down tvAddress and rvData, are bound as fields only, with no listener.
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_place_range, "field 'tvPlaceRange' and method 'onViewClicked'");
    target.tvPlaceRange = Utils.castView(view, R.id.tv_place_range, "field 'tvPlaceRange'", TextView.class);
    view7f09073a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    // tv_save is cast to Button rather than TextView, so the layout must declare a Button or a
    // subclass for this id. A plain TextView there would make castView throw.
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", Button.class);
    view7f0907cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh_time, "field 'tvRefreshTime' and method 'onViewClicked'");
    target.tvRefreshTime = Utils.castView(view, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
    view7f090727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    // The activity has no field for layout_place. This stored reference is the only handle to it.
    view = Utils.findRequiredView(source, R.id.layout_place, "method 'onViewClicked'");
    view7f09055f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkSettingActivity target = this.target;
    // Nulling target before anything else makes a repeated unbind throw instead of running into
    // the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound, which drops the activity's references to
    // these views.
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTime = null;
    target.tvPlace = null;
    target.tvPlaceRange = null;
    target.tvSave = null;
    target.tvAddress = null;
    target.tvRefreshTime = null;
    target.rvData = null;

    // Each stored view loses its listener, which releases the activity reference the listener
    // captured. Nulling the field then drops this object's reference to the view.
    view7f0906d7.setOnClickListener(null);
    view7f0906d7 = null;
    view7f0906ca.setOnClickListener(null);
    view7f0906ca = null;
    view7f0906f4.setOnClickListener(null);
    view7f0906f4 = null;
    view7f09073a.setOnClickListener(null);
    view7f09073a = null;
    view7f0907cf.setOnClickListener(null);
    view7f0907cf = null;
    view7f090727.setOnClickListener(null);
    view7f090727 = null;
    view7f09055f.setOnClickListener(null);
    view7f09055f = null;
  }
}
