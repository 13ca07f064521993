/*
 * Binds and releases NewRegisterDialog's tvBi. The constructor looks up R.id.tv_bi in source as a
 * TextView and fails when it is missing.
 */
package com.fenvinex.media.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class NewRegisterDialog_ViewBinding implements Unbinder {
  private NewRegisterDialog target;

  @UiThread
  public NewRegisterDialog_ViewBinding(NewRegisterDialog target, View source) {
    this.target = target;

    target.tvBi = Utils.findRequiredViewAsType(source, R.id.tv_bi, "field 'tvBi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRegisterDialog target = this.target;
    // target is nulled before the field is cleared, so a second unbind throws here instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBi = null;
  }
}
