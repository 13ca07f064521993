/*
 * Binds ReplaySubjectFragment's rvSubject and flEmpty fields to their views in the given root
 * view, and clears them again in unbind.
 */
package com.fenvinex.media.ui.reply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class ReplaySubjectFragment_ViewBinding implements Unbinder {
  private ReplaySubjectFragment target;

  @UiThread
  public ReplaySubjectFragment_ViewBinding(ReplaySubjectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type, so a
    // layout change that drops either view fails at bind time.
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplaySubjectFragment target = this.target;
    // The target is dropped before the fields are cleared, so a second unbind call throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubject = null;
    target.flEmpty = null;
  }
}
