/*
 * Looks up six views of a ReplyDetailActivity's layout, including a JzCustomVideo and a
 * RecyclerView, and stores each in the activity's fields; unbind sets those fields back to null.
 * No click handlers are attached, so the binder keeps only the activity.
 */
package com.fenvinex.media.ui.reply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;
import com.fenvinex.media.widget.JzCustomVideo;

public class ReplyDetailActivity_ViewBinding implements Unbinder {
  private ReplyDetailActivity target;

  @UiThread
  public ReplyDetailActivity_ViewBinding(ReplyDetailActivity target) {
    // Uses the decor view as the root, so the activity's content layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyDetailActivity_ViewBinding(ReplyDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, so js_video
    // must be a JzCustomVideo in the layout.
    target.jsVideo = Utils.findRequiredViewAsType(source, R.id.js_video, "field 'jsVideo'", JzCustomVideo.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tvPlayCount'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvRecode = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecode'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyDetailActivity target = this.target;
    // Only one unbind is allowed; the null check rejects a repeat before any field changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jsVideo = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvPlayCount = null;
    target.tvContent = null;
    target.rvRecode = null;
  }
}
