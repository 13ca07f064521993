/*
 * Binds SynMessageActivity's rvSyn by finding R.id.rv_syn in a source view as a RecyclerView, and
 * unbind nulls the field and the target, so unbinding twice throws IllegalStateException.
 */
package com.fenvinex.media.ui.syn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class SynMessageActivity_ViewBinding implements Unbinder {
  private SynMessageActivity target;

  @UiThread
  public SynMessageActivity_ViewBinding(SynMessageActivity target) {
    // Without an explicit source, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SynMessageActivity_ViewBinding(SynMessageActivity target, View source) {
    this.target = target;

    target.rvSyn = Utils.findRequiredViewAsType(source, R.id.rv_syn, "field 'rvSyn'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SynMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSyn = null;
  }
}
