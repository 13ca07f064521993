/*
 * Binds SynFragment's rvSyn by finding R.id.rv_syn in the given view as a RecyclerView, and unbind
 * nulls that field and its own target, so a second unbind throws IllegalStateException.
 */
package com.fenvinex.media.ui.syn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class SynFragment_ViewBinding implements Unbinder {
  private SynFragment target;

  @UiThread
  public SynFragment_ViewBinding(SynFragment target, View source) {
    this.target = target;

    target.rvSyn = Utils.findRequiredViewAsType(source, R.id.rv_syn, "field 'rvSyn'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SynFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSyn = null;
  }
}
