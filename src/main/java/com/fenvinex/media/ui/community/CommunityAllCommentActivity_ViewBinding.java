/*
 * Wires CommunityAllCommentActivity's view fields to views found by id, and routes clicks on
 * tv_like and tv_publish to its onViewClicked. Both clicks go through DebouncingOnClickListener,
 * which suppresses rapid repeat clicks. The two clickable views are also kept here so unbind can
 * detach their listeners. unbind nulls every bound field and the target, and throws
 * IllegalStateException if called a second time.
 */
package com.fenvinex.media.ui.community;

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

public class CommunityAllCommentActivity_ViewBinding implements Unbinder {
  private CommunityAllCommentActivity target;

  /**
   * Kept only so unbind can remove the click listener it carries, as tvPublishView does for the
   * publish view.
   */
  private View tvLikeView;

  private View tvPublishView;

  @UiThread
  public CommunityAllCommentActivity_ViewBinding(CommunityAllCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityAllCommentActivity_ViewBinding(CommunityAllCommentActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_like and tv_publish use findRequiredView plus castView rather than
    // findRequiredViewAsType, because the untyped view is also needed for the listener and for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onViewClicked'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    tvLikeView = view;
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
    CommunityAllCommentActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails
    // immediately.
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

    // The click listeners are detached through the stored views, since the target's fields have
    // just been nulled.
    tvLikeView.setOnClickListener(null);
    tvLikeView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
  }
}
