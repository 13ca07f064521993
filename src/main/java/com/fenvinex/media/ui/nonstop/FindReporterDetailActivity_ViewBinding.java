/*
 * Connects FindReporterDetailActivity to its layout. The constructor looks up sixteen views by
 * resource id in the given root and stores each one in the matching activity field. unbind later
 * sets every one of those fields back to null. The one-argument constructor uses the activity
 * window's decor view as the root, so the views are found only if the activity's content view is
 * already set. The binding holds the activity until unbind clears that reference, which is how a
 * second unbind is rejected.
 */
package com.fenvinex.media.ui.nonstop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.fenvinex.media.R;

public class FindReporterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null once unbind has run, and that null is how a
   * repeated unbind is detected.
   */
  private FindReporterDetailActivity target;

  @UiThread
  public FindReporterDetailActivity_ViewBinding(FindReporterDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindReporterDetailActivity_ViewBinding(FindReporterDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing from source or the
    // view is not of the stated class. A layout that drops one of these ids therefore breaks the
    // screen at bind time, not later through a null field.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.nsScroll = Utils.findRequiredViewAsType(source, R.id.ns_scroll, "field 'nsScroll'", NestedScrollView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.tvCancelReply = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reply, "field 'tvCancelReply'", TextView.class);
    target.flReply = Utils.findRequiredViewAsType(source, R.id.fl_reply, "field 'flReply'", FrameLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    // The player is looked up as a JzvdStd, so the layout must declare that class under this id.
    target.videoNewDetailsVideo = Utils.findRequiredViewAsType(source, R.id.video_newDetailsVideo, "field 'videoNewDetailsVideo'", JzvdStd.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindReporterDetailActivity target = this.target;
    // A second call finds target already cleared by the first and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding releases the activity first; the local copy is what the following lines use to
    // null each view field.
    this.target = null;

    target.tvTime = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.tvCommentCount = null;
    target.rvComment = null;
    target.tvEmpty = null;
    target.nsScroll = null;
    target.tvReply = null;
    target.tvCancelReply = null;
    target.flReply = null;
    target.etComment = null;
    target.tvPublish = null;
    target.llEdit = null;
    target.llComment = null;
    target.videoNewDetailsVideo = null;
    target.llPic = null;
  }
}
