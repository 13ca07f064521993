/*
 * Butter Knife binding for the record activity: the constructor resolves the record list and the
 * empty-state frame by id into the activity's fields, and unbind releases them; a second unbind
 * throws.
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

public class ReplyRecordActivity_ViewBinding implements Unbinder {
  private ReplyRecordActivity target;

  @UiThread
  public ReplyRecordActivity_ViewBinding(ReplyRecordActivity target) {
    // With no explicit root, views are searched in the window's decor view, so this must run after
    // the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyRecordActivity_ViewBinding(ReplyRecordActivity target, View source) {
    this.target = target;

    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvRecord'", RecyclerView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
  }

  @Override 
  @CallSuper
  public void unbind() {
    ReplyRecordActivity target = this.target;
    // Reaching here with a null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecord = null;
    target.flEmpty = null;

  }
}
