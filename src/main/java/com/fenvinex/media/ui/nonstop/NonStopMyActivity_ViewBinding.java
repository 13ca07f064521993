/*
 * Connects NonStopMyActivity's vpPage and xTabLayout fields to views looked up by id under the
 * activity's decor view, or under a given root view. unbind clears both fields. A second unbind
 * throws IllegalStateException.
 */
package com.fenvinex.media.ui.nonstop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;
import com.daltelor.widget.tab.XTabLayout;

public class NonStopMyActivity_ViewBinding implements Unbinder {
  private NonStopMyActivity target;

  @UiThread
  public NonStopMyActivity_ViewBinding(NonStopMyActivity target) {
    // Without an explicit root, the activity's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NonStopMyActivity_ViewBinding(NonStopMyActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the view is missing or of the wrong
    // type.
    target.vpPage = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vpPage'", ViewPager.class);
    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.xl_tab, "field 'xTabLayout'", XTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NonStopMyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the exception above.
    this.target = null;

    target.vpPage = null;
    target.xTabLayout = null;
  }
}
