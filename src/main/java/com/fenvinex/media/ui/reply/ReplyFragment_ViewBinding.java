/*
 * Binds the fragment's reply list and empty-state frame by looking them up under source with
 * Butter Knife helpers, which fail when a view is missing or has the wrong type; unbind then
 * clears both fields.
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

public class ReplyFragment_ViewBinding implements Unbinder {
  private ReplyFragment target;


  @UiThread
  public ReplyFragment_ViewBinding(ReplyFragment target, View source) {
    this.target = target;

    target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rvReply'", RecyclerView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
  }

  @Override 
  @CallSuper
  public void unbind() {
    ReplyFragment target = this.target;
    // Nulling target right after this check makes a second unbind throw here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReply = null;
    target.flEmpty = null;

  }
}
