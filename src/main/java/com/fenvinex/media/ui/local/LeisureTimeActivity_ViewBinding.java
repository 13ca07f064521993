/*
 * Binds the leisure-time screen's views into a LeisureTimeActivity's fields and sends every
 * clickable view to its single onViewClicked method. The constructor finds each view by id under a
 * root view and writes it into the activity. It also keeps its own reference to each clickable
 * view, so unbind can detach the listener later. The binding must be built after the activity's
 * layout is set, because lookups fail on missing ids. unbind may run only once, and afterwards the
 * activity's bound fields are null.
 */
package com.fenvinex.media.ui.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

/**
 * 描述：空闲时间选择
 */

public class LeisureTimeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that is how a second unbind
   * call is detected.
   */
  private LeisureTimeActivity target;

  /**
   * Own references to the clickable views, kept only so unbind can clear their listeners after the
   * activity's fields are nulled.
   */
  private View tvDayView;
  private View tvDayStartTimeView;
  private View tvDayEndTimeView;
  private View tvWorkDayView;

  private View tvWorkDayStartTimeView;
  private View tvWorkDayEndTimeView;
  private View tvTip1View;
  private View tvTip2View;
  private View tvTip3View;

  /**
   * The save button has no activity field, so this reference is the only handle for removing its
   * listener.
   */
  private View btSaveView;

  @UiThread
  public LeisureTimeActivity_ViewBinding(LeisureTimeActivity target) {
    // Uses the window's decor view as the root, so each id below is searched for across the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeisureTimeActivity_ViewBinding(final LeisureTimeActivity target, View source) {
    this.target = target;

    View view;

    // findRequiredView throws if the id is absent; the quoted text names the field and method, so
    // the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and throws otherwise, before the field is
    // assigned.
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    tvDayView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a rapid double tap reaches onViewClicked once; the activity tells the views
    // apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_day_startTime, "field 'tvDayStartTime' and method 'onViewClicked'");
    target.tvDayStartTime = Utils.castView(view, R.id.tv_day_startTime, "field 'tvDayStartTime'", TextView.class);
    tvDayStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_day_endTime, "field 'tvDayEndTime' and method 'onViewClicked'");
    target.tvDayEndTime = Utils.castView(view, R.id.tv_day_endTime, "field 'tvDayEndTime'", TextView.class);
    tvDayEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Bound as a plain View with no listener, so it needs no cast and unbind does not track it.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");

    view = Utils.findRequiredView(source, R.id.tv_workDay, "field 'tvWorkDay' and method 'onViewClicked'");
    target.tvWorkDay = Utils.castView(view, R.id.tv_workDay, "field 'tvWorkDay'", TextView.class);
    tvWorkDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_workDay_startTime, "field 'tvWorkDayStartTime' and method 'onViewClicked'");
    target.tvWorkDayStartTime = Utils.castView(view, R.id.tv_workDay_startTime, "field 'tvWorkDayStartTime'", TextView.class);
    tvWorkDayStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_workDay_endTime, "field 'tvWorkDayEndTime' and method 'onViewClicked'");
    target.tvWorkDayEndTime = Utils.castView(view, R.id.tv_workDay_endTime, "field 'tvWorkDayEndTime'", TextView.class);
    tvWorkDayEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    //空闲时间 选择
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    // Views that take no listener are found and type-checked in one call, like this layout
    // container.
    target.constrainLeisureTime = Utils.findRequiredViewAsType(source, R.id.constrain_leisureTime, "field 'constrainLeisureTime'", ConstraintLayout.class);

    //运动强度 选择
    target.tvSelect1 = Utils.findRequiredViewAsType(source, R.id.tv_select_1, "field 'tvSelect1'", TextView.class);
    // Bound as an EditText; a view of another class under this id makes the lookup throw.
    target.etTip1 = Utils.findRequiredViewAsType(source, R.id.et_tip1, "field 'etTip1'", EditText.class);
    target.constraintIntensity = Utils.findRequiredViewAsType(source, R.id.constraint_intensity, "field 'constraintIntensity'", ConstraintLayout.class);

    view = Utils.findRequiredView(source, R.id.tv_tip1, "field 'tvTip1' and method 'onViewClicked'");
    target.tvTip1 = Utils.castView(view, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
    tvTip1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip2, "field 'tvTip2' and method 'onViewClicked'");
    target.tvTip2 = Utils.castView(view, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
    tvTip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip3, "field 'tvTip3' and method 'onViewClicked'");
    target.tvTip3 = Utils.castView(view, R.id.tv_tip3, "field 'tvTip3'", TextView.class);
    tvTip3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a click is bound for the save button, so the description names no field.
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
    btSaveView = view;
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
    LeisureTimeActivity target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard above still holds if a later step throws.
    this.target = null;

    // Nulling the activity's fields drops its view references; activity code that touches them
    // after unbind sees null.
    target.tvDay = null;
    target.tvDayStartTime = null;
    target.tvDayEndTime = null;
    target.view = null;
    target.tvWorkDay = null;
    target.tvWorkDayStartTime = null;
    target.tvWorkDayEndTime = null;

    target.tvSelect = null;
    target.constrainLeisureTime = null;

    target.tvSelect1 = null;
    target.etTip1 = null;
    target.constraintIntensity = null;
    target.tvTip1 = null;
    target.tvTip2 = null;
    target.tvTip3 = null;
    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the activity and would keep it reachable through the view.
    tvDayView.setOnClickListener(null);
    tvDayView = null;
    tvDayStartTimeView.setOnClickListener(null);
    tvDayStartTimeView = null;
    tvDayEndTimeView.setOnClickListener(null);
    tvDayEndTimeView = null;
    tvWorkDayView.setOnClickListener(null);
    tvWorkDayView = null;
    tvWorkDayStartTimeView.setOnClickListener(null);
    tvWorkDayStartTimeView = null;
    tvWorkDayEndTimeView.setOnClickListener(null);
    tvWorkDayEndTimeView = null;

    tvTip1View.setOnClickListener(null);
    tvTip1View = null;

    tvTip2View.setOnClickListener(null);
    tvTip2View = null;

    tvTip3View.setOnClickListener(null);
    tvTip3View = null;


    btSaveView.setOnClickListener(null);
    btSaveView = null;
  }
}
