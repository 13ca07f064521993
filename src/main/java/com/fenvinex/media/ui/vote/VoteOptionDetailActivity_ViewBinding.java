/*
 * Binds VoteOptionDetailActivity's views by id and routes taps on the vote button to its
 * onViewClicked. Construction fails on any missing or mistyped view. unbind nulls the fields and
 * detaches the click listener, and it may run only once.
 */
package com.fenvinex.media.ui.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.fenvinex.media.R;

public class VoteOptionDetailActivity_ViewBinding implements Unbinder {
  private VoteOptionDetailActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's own field is nulled.
   */
  private View tvAppVoteView;

  @UiThread
  public VoteOptionDetailActivity_ViewBinding(VoteOptionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteOptionDetailActivity_ViewBinding(final VoteOptionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivBackgroundPic = Utils.findRequiredViewAsType(source, R.id.ivBackgroundPic, "field 'ivBackgroundPic'", ImageView.class);
    target.tvOptionTitle = Utils.findRequiredViewAsType(source, R.id.tvOptionTitle, "field 'tvOptionTitle'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tvRanking, "field 'tvRanking'", TextView.class);
    target.tvVoteNum = Utils.findRequiredViewAsType(source, R.id.tvVoteNum, "field 'tvVoteNum'", TextView.class);
    target.tvGapNum = Utils.findRequiredViewAsType(source, R.id.tvGapNum, "field 'tvGapNum'", TextView.class);
    target.tvGapNumTitle = Utils.findRequiredViewAsType(source, R.id.tvGapNumTitle, "field 'tvGapNumTitle'", TextView.class);
    // Found as a plain View first, so the same object gets both the field assignment and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tvAppVote, "field 'tvAppVote' and method 'onViewClicked'");
    target.tvAppVote = Utils.castView(view, R.id.tvAppVote, "field 'tvAppVote'", TextView.class);
    tvAppVoteView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.jsVideo, "field 'mVideoView'", JzvdStd.class);
    target.mVideoViewTop = Utils.findRequiredViewAsType(source, R.id.jsVideoTop, "field 'mVideoViewTop'", JzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteOptionDetailActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackgroundPic = null;
    target.tvOptionTitle = null;
    target.tvRanking = null;
    target.tvVoteNum = null;
    target.tvGapNum = null;
    target.tvGapNumTitle = null;
    target.tvAppVote = null;
    target.webView = null;
    target.mVideoView = null;
    target.mVideoViewTop = null;

    // Detaching the listener stops the view from calling back into an unbound activity.
    tvAppVoteView.setOnClickListener(null);
    tvAppVoteView = null;
  }
}
