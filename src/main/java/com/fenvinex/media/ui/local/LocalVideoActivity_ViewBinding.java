/*
 * Connects LocalVideoActivity's annotated fields to the views in its layout, sends clicks on six
 * views to onViewClicked, and undoes both in unbind. The one-argument constructor looks the views
 * up under the activity window's decor view, while the two-argument constructor does the work on
 * any given root. Each view that carries a click listener is also kept in a field of its own so
 * unbind can remove that listener. unbind works once; a second call throws IllegalStateException.
 */
package com.fenvinex.media.ui.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;
import com.daltelor.widget.JzVideoPlayerFull;

public class LocalVideoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null to detect a repeat call.
   */
  private LocalVideoActivity target;

  /**
   * Each of these six fields holds one clickable view, set in the constructor, so unbind can
   * remove its listener. In declaration order they hold iv_back, iv_home, tv_comment, tv_share,
   * iv_comment_close and tv_publish.
   */
  private View view2131296774;

  private View view2131296811;

  private View view2131297609;

  private View view2131297925;

  private View view2131296784;

  private View view2131297849;

  @UiThread
  public LocalVideoActivity_ViewBinding(LocalVideoActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalVideoActivity_ViewBinding(final LocalVideoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the layout lacks this id.
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzVideoPlayerFull.class);
    // Lookup and cast are split because the raw view is also kept for its listener.
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.iv_home, "field 'ivHome'", ImageView.class);
    view2131296811 = view;
    // The debouncing listener filters rapid repeat clicks. doClick passes the view on, and
    // onViewClicked picks the action by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    view2131297609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    view2131297925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no click binding, so only the typed lookup is needed.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCommentText = Utils.findRequiredViewAsType(source, R.id.tv_comment_text, "field 'tvCommentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_comment_close, "field 'ivCommentClose' and method 'onViewClicked'");
    target.ivCommentClose = Utils.castView(view, R.id.iv_comment_close, "field 'ivCommentClose'", ImageView.class);
    view2131296784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.elComment = Utils.findRequiredViewAsType(source, R.id.ev_comment, "field 'elComment'", ExpandableListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    view2131297849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNewDetailsVideoBottom = Utils.findRequiredViewAsType(source, R.id.ll_newDetailsVideo_bottom, "field 'llNewDetailsVideoBottom'", LinearLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // iv_back has no field in the activity; only its click is bound, and that click finishes the
    // screen.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoActivity target = this.target;
    // Refuses to clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so that this binding no longer points at the activity.
    this.target = null;

    // Nulls each bound field so the activity holds no view references after unbind.
    target.jzVideo = null;
    target.ivHome = null;
    target.tvComment = null;
    target.tvShare = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvCommentText = null;
    target.ivCommentClose = null;
    target.elComment = null;
    target.tvEmpty = null;
    target.etComment = null;
    target.tvPublish = null;
    target.llNewDetailsVideoBottom = null;
    target.llComment = null;
    target.swipeRefreshLayout = null;

    // The listeners capture target, so removing them drops the references from the views to the
    // activity.
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131297609.setOnClickListener(null);
    view2131297609 = null;
    view2131297925.setOnClickListener(null);
    view2131297925 = null;
    view2131296784.setOnClickListener(null);
    view2131296784 = null;
    view2131297849.setOnClickListener(null);
    view2131297849 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
  }
}
