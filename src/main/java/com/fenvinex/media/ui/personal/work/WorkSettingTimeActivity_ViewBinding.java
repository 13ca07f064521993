/*
 * Binds WorkSettingTimeActivity's seven weekday labels and its save button, and sends a tap on any
 * of them to the activity's onViewClicked(View). Each view is looked up once, cast into its
 * activity field, and also kept in this object. unbind first clears the activity's fields and then
 * detaches all eight listeners. unbind may run only once per instance.
 */
package com.fenvinex.media.ui.personal.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class WorkSettingTimeActivity_ViewBinding implements Unbinder {
  private WorkSettingTimeActivity target;

  /**
   * The weekday and save views in binding order, tv_monday first and tv_save last, one field each.
   */
  private View view7f090702;

  private View view7f090726;

  private View view7f09074e;

  private View view7f090595;

  private View view7f090560;

  private View view7f09056a;

  private View view7f0906b1;

  private View view7f0907cf;

  @UiThread
  public WorkSettingTimeActivity_ViewBinding(WorkSettingTimeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkSettingTimeActivity_ViewBinding(final WorkSettingTimeActivity target, View source) {
    this.target = target;

    View view;
    // All eight clickable views share one handler, and onViewClicked receives the tapped view. A
    // tap on tv_friday, for example, arrives with that view as its argument, and the activity must
    // branch on it.
    view = Utils.findRequiredView(source, R.id.tv_monday, "field 'tvMonday' and method 'onViewClicked'");
    target.tvMonday = Utils.castView(view, R.id.tv_monday, "field 'tvMonday'", TextView.class);
    view7f090702 = view;
    // The debouncing listener filters quick repeated taps before doClick forwards them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter. This listener keeps the activity reachable until
        // unbind replaces the listener with null.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuesday, "field 'tvTuesday' and method 'onViewClicked'");
    target.tvTuesday = Utils.castView(view, R.id.tv_tuesday, "field 'tvTuesday'", TextView.class);
    view7f090726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wednesday, "field 'tvWednesday' and method 'onViewClicked'");
    target.tvWednesday = Utils.castView(view, R.id.tv_wednesday, "field 'tvWednesday'", TextView.class);
    view7f09074e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thursday, "field 'tvThursday' and method 'onViewClicked'");
    target.tvThursday = Utils.castView(view, R.id.tv_thursday, "field 'tvThursday'", TextView.class);
    view7f090595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friday, "field 'tvFriday' and method 'onViewClicked'");
    target.tvFriday = Utils.castView(view, R.id.tv_friday, "field 'tvFriday'", TextView.class);
    view7f090560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_saturday, "field 'tvSaturday' and method 'onViewClicked'");
    target.tvSaturday = Utils.castView(view, R.id.tv_saturday, "field 'tvSaturday'", TextView.class);
    view7f09056a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sunday, "field 'tvSunday' and method 'onViewClicked'");
    target.tvSunday = Utils.castView(view, R.id.tv_sunday, "field 'tvSunday'", TextView.class);
    view7f0906b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    // Unlike the weekday views, tv_save must be a Button. A TextView with this id would make
    // castView throw.
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", Button.class);
    view7f0907cf = view;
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
    WorkSettingTimeActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the view
    // fields already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to the eight views. Any activity code that reads these
    // fields after unbind gets null.
    target.tvMonday = null;
    target.tvTuesday = null;
    target.tvWednesday = null;
    target.tvThursday = null;
    target.tvFriday = null;
    target.tvSaturday = null;
    target.tvSunday = null;
    target.tvSave = null;

    // Clearing each listener drops the reference from the view to the activity. Nulling the field
    // drops this object's reference to the view.
    view7f090702.setOnClickListener(null);
    view7f090702 = null;
    view7f090726.setOnClickListener(null);
    view7f090726 = null;
    view7f09074e.setOnClickListener(null);
    view7f09074e = null;
    view7f090595.setOnClickListener(null);
    view7f090595 = null;
    view7f090560.setOnClickListener(null);
    view7f090560 = null;
    view7f09056a.setOnClickListener(null);
    view7f09056a = null;
    view7f0906b1.setOnClickListener(null);
    view7f0906b1 = null;
    view7f0907cf.setOnClickListener(null);
    view7f0907cf = null;
  }
}
