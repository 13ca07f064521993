/*
 * Connects MeetingCommentActivity's annotated fields to views looked up by id in a source view.
 * The like and publish views are both stored as fields and have clicks routed to onViewClicked,
 * which tells them apart by id. unbind clears every field and both listeners, and may run only
 * once.
 */
package com.fenvinex.media.ui.meeting;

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

public class MeetingCommentActivity_ViewBinding implements Unbinder {
  private MeetingCommentActivity target;

  /**
   * The like view, kept so that unbind can remove its click listener.
   */
  private View view2131297744;

  /**
   * The publish view, kept for the same reason.
   */
  private View view2131297849;

  @UiThread
  public MeetingCommentActivity_ViewBinding(MeetingCommentActivity target) {
    // The decor view is used as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingCommentActivity_ViewBinding(final MeetingCommentActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The like view serves as both a field and a click target. It is found once, cast with
    // castView (which throws if the type differs), and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onViewClicked'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    view2131297744 = view;
    // The debouncing listener drops a click that closely follows another, so one quick double tap
    // does not send two like requests.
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
    // The publish view is handled like the like view: one lookup feeds both the field and the
    // click routing.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    view2131297849 = view;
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
    MeetingCommentActivity target = this.target;
    // A second unbind call throws, because target is already null.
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

    // Both listeners are removed so that the views no longer reference the activity through the
    // anonymous listeners.
    view2131297744.setOnClickListener(null);
    view2131297744 = null;
    view2131297849.setOnClickListener(null);
    view2131297849 = null;
  }
}
