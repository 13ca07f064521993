/*
 * Wires the views of a NewsVideoDetailsActivity to its fields and click handler, and later
 * releases them. The constructor looks up each required view under a root view, stores it on the
 * activity, and gives five clickable views a debouncing listener that forwards to the activity's
 * single onViewClicked. Four of those clickable views are also stored on the activity. The fifth
 * is only kept here. unbind reverses this: it clears every activity field, detaches the five
 * listeners and drops its own references. It may run once per instance, and only after the
 * constructor has finished.
 */
package com.fenvinex.media.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.fenvinex.media.R;

public class NewsVideoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private NewsVideoDetailsActivity target;

  /**
   * The five View fields hold the clickable views so unbind can remove their listeners. One of
   * them, the send button, has no field on the activity, so this is its only stored reference.
   */
  private View view2131297786;

  private View view2131296827;

  private View view2131296828;

  private View view2131297083;

  private View view2131297617;

  @UiThread
  public NewsVideoDetailsActivity_ViewBinding(NewsVideoDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsVideoDetailsActivity_ViewBinding(final NewsVideoDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used to build the error message the butterknife helper raises
    // when the id is missing or the view has another type. A missing view therefore stops binding
    // here instead of leaving a null field.
    target.videoNewDetailsVideo = Utils.findRequiredViewAsType(source, R.id.video_newDetailsVideo, "field 'videoNewDetailsVideo'", JzvdStd.class);
    target.tvNewDetailsVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_newDetailsVideo_title, "field 'tvNewDetailsVideoTitle'", TextView.class);
    target.tvNewDetailsVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_newDetailsVideo_time, "field 'tvNewDetailsVideoTime'", TextView.class);
    target.tvNewDetailsVideoLookNum = Utils.findRequiredViewAsType(source, R.id.tv_newDetailsVideo_lookNum, "field 'tvNewDetailsVideoLookNum'", TextView.class);
    target.rvNewDetailsVideoTopComments = Utils.findRequiredViewAsType(source, R.id.rv_newDetailsVideo_topComments, "field 'rvNewDetailsVideoTopComments'", RecyclerView.class);
    target.llNewDetailsVideoTopComments = Utils.findRequiredViewAsType(source, R.id.ll_newDetailsVideo_topComments, "field 'llNewDetailsVideoTopComments'", LinearLayout.class);
    target.rvNewDetailsVideoLatestComments = Utils.findRequiredViewAsType(source, R.id.rv_newDetailsVideo_latestComments, "field 'rvNewDetailsVideoLatestComments'", RecyclerView.class);
    target.llNewDetailsVideoLatestComments = Utils.findRequiredViewAsType(source, R.id.ll_newDetailsVideo_latestComments, "field 'llNewDetailsVideoLatestComments'", LinearLayout.class);
    target.tvNewDetailsVideoNoComments = Utils.findRequiredViewAsType(source, R.id.tv_newDetailsVideo_noComments, "field 'tvNewDetailsVideoNoComments'", TextView.class);
    // Looked up and cast in two steps because the same view needs both a field on the activity and
    // a click listener. The description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_newDetailsVideo_edComment, "field 'tvNewDetailsVideoEdComment' and method 'onViewClicked'");
    target.tvNewDetailsVideoEdComment = Utils.castView(view, R.id.tv_newDetailsVideo_edComment, "field 'tvNewDetailsVideoEdComment'", TextView.class);
    view2131297786 = view;
    // Every clickable view forwards to the same onViewClicked, so that method must tell them apart
    // by the View it receives. The debouncing base class drops quick repeat clicks before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_newDetailsVideo_like, "field 'ivNewDetailsVideoLike' and method 'onViewClicked'");
    target.ivNewDetailsVideoLike = Utils.castView(view, R.id.iv_newDetailsVideo_like, "field 'ivNewDetailsVideoLike'", ImageView.class);
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_newDetailsVideo_share, "field 'ivNewDetailsVideoShare' and method 'onViewClicked'");
    target.ivNewDetailsVideoShare = Utils.castView(view, R.id.iv_newDetailsVideo_share, "field 'ivNewDetailsVideoShare'", ImageView.class);
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNewDetailsVideoBottom = Utils.findRequiredViewAsType(source, R.id.ll_newDetailsVideo_bottom, "field 'llNewDetailsVideoBottom'", LinearLayout.class);
    // Field names such as ll_huifu and tvHuifuName must match the activity's field names exactly,
    // since they are assigned directly.
    target.ll_huifu = Utils.findRequiredViewAsType(source, R.id.ll_huifu, "field 'll_huifu'", LinearLayout.class);
    target.tvHuifuName = Utils.findRequiredViewAsType(source, R.id.tv_huifuName, "field 'tvHuifuName'", TextView.class);
    target.edCommentContent = Utils.findRequiredViewAsType(source, R.id.ed_comment_content, "field 'edCommentContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    view2131297083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    // The send button is bound only to the method. No activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_comment_send, "method 'onViewClicked'");
    view2131297617 = view;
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
    NewsVideoDetailsActivity target = this.target;
    // A second unbind fails fast rather than touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target before releasing anything, so a later call hits the check above even if
    // this one is interrupted.
    this.target = null;

    // Nulling the fields stops the activity from holding views once the binding is released.
    target.videoNewDetailsVideo = null;
    target.tvNewDetailsVideoTitle = null;
    target.tvNewDetailsVideoTime = null;
    target.tvNewDetailsVideoLookNum = null;
    target.rvNewDetailsVideoTopComments = null;
    target.llNewDetailsVideoTopComments = null;
    target.rvNewDetailsVideoLatestComments = null;
    target.llNewDetailsVideoLatestComments = null;
    target.tvNewDetailsVideoNoComments = null;
    target.tvNewDetailsVideoEdComment = null;
    target.ivNewDetailsVideoLike = null;
    target.ivNewDetailsVideoShare = null;
    target.llNewDetailsVideoBottom = null;
    target.ll_huifu = null;
    target.tvHuifuName = null;
    target.edCommentContent = null;
    target.llComment = null;
    target.tvAuthor = null;

    // These calls cannot meet a null reference after a finished constructor, because each required
    // lookup either returned a view or threw. The order of the five pairs does not matter.
    view2131297786.setOnClickListener(null);
    view2131297786 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131297083.setOnClickListener(null);
    view2131297083 = null;
    view2131297617.setOnClickListener(null);
    view2131297617 = null;
  }
}
