/*
 * Looks up each of GovernCommentActivity's bound views by id and stores it in the matching field.
 * tv_like and tv_publish are wired to onViewClicked. unbind clears the fields and removes both
 * click listeners. The one-argument constructor searches the activity window's decor view.
 */
package com.fenvinex.media.ui.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class GovernCommentActivity_ViewBinding implements Unbinder {
  private GovernCommentActivity target;

  /**
   * Kept so unbind can still remove the click listeners after the activity's fields are cleared.
   */
  private View tvLikeView;
  private View tvPublishView;

  @UiThread
  public GovernCommentActivity_ViewBinding(GovernCommentActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public GovernCommentActivity_ViewBinding(final GovernCommentActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The lookup and the cast are separate steps, so a missing view is reported against both the
    // field and the method, and a wrong type against the field.
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onViewClicked'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    tvLikeView = view;
    // The debouncing listener ignores further clicks until its re-enable step, posted to the main
    // thread, has run. A fast double tap therefore reaches onViewClicked once, for example sending
    // a reply only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCommentSize = Utils.findRequiredViewAsType(source, R.id.tv_comment_size, "field 'tvCommentSize'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GovernCommentActivity target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvLike = null;
    target.tvChange = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvCommentSize = null;
    target.etComment = null;
    target.tvPublish = null;
    target.ivShare = null;

    // Removing the listeners stops later clicks from calling back into the released activity.
    tvLikeView.setOnClickListener(null);
    tvLikeView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
  }
}
