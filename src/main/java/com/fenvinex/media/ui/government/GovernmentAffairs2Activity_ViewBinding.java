/*
 * Binds GovernmentAffairs2Activity's title and list views by id and wires the back button to
 * onViewClicked. The button is kept so unbind can detach its listener. A missing id makes the
 * lookup throw, naming the field or method it was meant for.
 */
package com.fenvinex.media.ui.government;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class GovernmentAffairs2Activity_ViewBinding implements Unbinder {
  private GovernmentAffairs2Activity target;

  private View ivBack;

  @UiThread
  public GovernmentAffairs2Activity_ViewBinding(GovernmentAffairs2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GovernmentAffairs2Activity_ViewBinding(final GovernmentAffairs2Activity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    // The back button is only looked up to attach a click handler, so it stays in the local ivBack
    // field rather than in a field of the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GovernmentAffairs2Activity target = this.target;
    // Unbinding twice throws; the click listener is removed so the button no longer holds a
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvData = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
