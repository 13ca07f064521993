/*
 * Connects the NewsDetailsActivity screen's views to the activity's fields and sends clicks on
 * five of those views to the activity's single onViewClicked method. The two-argument constructor
 * does all the work: it looks up each view by id under a root view and stores it in the matching
 * activity field. For clickable views it also keeps its own reference, so that unbind can later
 * detach their listeners. unbind reverses the whole setup and may run only once per binding.
 */
package com.fenvinex.media.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;
import com.fenvinex.media.widget.JzCustomVideo;

public class NewsDetailsActivity_ViewBinding implements Unbinder {
	/**
	 * The activity being bound; unbind sets it to null, so a non-null value means the bindings are
	 * still live.
	 */
	private NewsDetailsActivity target;

	/**
	 * Each of these five fields holds one view that was given a click listener, so unbind can
	 * remove that listener again.
	 */
	private View view2131296829;
	private View view2131297610;
	private View view2131297617;
	private View view2131297796;
	private View view2131296830;

	@UiThread
	public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
		// Searches under the window's decor view, so the activity's content view must already be
		// set before this constructor runs, or the required lookups fail.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public NewsDetailsActivity_ViewBinding(final NewsDetailsActivity target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws if the id is missing from the layout or the view has another
		// type. The quoted field name only serves to label that error message.
		target.tvNewsDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_newsDetails_title, "field 'tvNewsDetailsTitle'", TextView.class);
		target.tvNewsDetailsSource = Utils.findRequiredViewAsType(source, R.id.tv_newsDetails_source, "field 'tvNewsDetailsSource'", TextView.class);
		target.tvNewsDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_newsDetails_time, "field 'tvNewsDetailsTime'", TextView.class);
		target.tvNewsDetailsAppraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_newsDetails_appraiseNum, "field 'tvNewsDetailsAppraiseNum'", TextView.class);
		target.wvNewsDetailsContent = Utils.findRequiredViewAsType(source, R.id.wv_newsDetails_content, "field 'wvNewsDetailsContent'", WebView.class);
		target.rvNewsDetailsTopComments = Utils.findRequiredViewAsType(source, R.id.rv_news_details_topComments, "field 'rvNewsDetailsTopComments'", RecyclerView.class);
		target.llNewsDetailsTopComments = Utils.findRequiredViewAsType(source, R.id.ll_news_details_topComments, "field 'llNewsDetailsTopComments'", LinearLayout.class);
		target.rvNewsDetailsLatestComments = Utils.findRequiredViewAsType(source, R.id.rv_news_details_latestComments, "field 'rvNewsDetailsLatestComments'", RecyclerView.class);
		target.llNewsDetailsLatestComments = Utils.findRequiredViewAsType(source, R.id.ll_news_details_latestComments, "field 'llNewsDetailsLatestComments'", LinearLayout.class);
		target.tvNewsDetailsNoComments = Utils.findRequiredViewAsType(source, R.id.tv_news_details_noComments, "field 'tvNewsDetailsNoComments'", TextView.class);
		target.tvHuifuName = Utils.findRequiredViewAsType(source, R.id.tv_huifuName, "field 'tvHuifuName'", TextView.class);
		// For views that are both fields and click targets, the view is fetched once untyped, then
		// cast for the field and reused for the listener.
		view = Utils.findRequiredView(source, R.id.iv_news_details_like, "field 'ivNewsDetailsLike' and method 'onViewClicked'");
		target.ivNewsDetailsLike = Utils.castView(view, R.id.iv_news_details_like, "field 'ivNewsDetailsLike'", ImageView.class);
		view2131296829 = view;
		// Butter Knife's debouncing listener drops repeated taps that arrive before the first one
		// is handled. All five listeners pass the clicked view to the same onViewClicked, so that
		// method must tell the views apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.llNewsDetailsBottom = Utils.findRequiredViewAsType(source, R.id.ll_news_details_bottom, "field 'llNewsDetailsBottom'", LinearLayout.class);
		target.ll_huifu = Utils.findRequiredViewAsType(source, R.id.ll_huifu, "field 'll_huifu'", LinearLayout.class);
		target.flScreen = Utils.findRequiredViewAsType(source, R.id.fl_screen, "field 'flScreen'", FrameLayout.class);
		target.flParent = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'flParent'", FrameLayout.class);
		target.flNormal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'flNormal'", RelativeLayout.class);
		target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_comment_cancel_send, "field 'tvCommentCancelSend' and method 'onViewClicked'");
		target.tvCommentCancelSend = Utils.castView(view, R.id.tv_comment_cancel_send, "field 'tvCommentCancelSend'", TextView.class);
		view2131297610 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.edCommentContent = Utils.findRequiredViewAsType(source, R.id.ed_comment_content, "field 'edCommentContent'", EditText.class);
		view = Utils.findRequiredView(source, R.id.tv_comment_send, "field 'tvCommentSend' and method 'onViewClicked'");
		target.tvCommentSend = Utils.castView(view, R.id.tv_comment_send, "field 'tvCommentSend'", TextView.class);
		view2131297617 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
		target.jzVideoTop = Utils.findRequiredViewAsType(source, R.id.js_video_top, "field 'jzVideoTop'", JzCustomVideo.class);
		target.jzVideoBottom = Utils.findRequiredViewAsType(source, R.id.js_video_bottom, "field 'jzVideoBottom'", JzCustomVideo.class);
		// The comment-entry view and the share view get no activity field; the reference kept here
		// is the only way unbind can reach them.
		view = Utils.findRequiredView(source, R.id.tv_news_details_edComment, "method 'onViewClicked'");
		view2131297796 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_news_details_share, "method 'onViewClicked'");
		view2131296830 = view;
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
		// Reads the target into a local variable and nulls the field before clearing anything, so
		// a second call fails on the check instead of clearing twice.
		NewsDetailsActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Dropping these references stops the activity from holding the view hierarchy after
		// unbinding. Any later activity code that reads these fields will see null.
		target.tvNewsDetailsTitle = null;
		target.tvNewsDetailsSource = null;
		target.tvNewsDetailsTime = null;
		target.tvNewsDetailsAppraiseNum = null;
		target.wvNewsDetailsContent = null;
		target.rvNewsDetailsTopComments = null;
		target.llNewsDetailsTopComments = null;
		target.rvNewsDetailsLatestComments = null;
		target.llNewsDetailsLatestComments = null;
		target.tvNewsDetailsNoComments = null;
		target.tvHuifuName = null;
		target.ivNewsDetailsLike = null;
		target.llNewsDetailsBottom = null;
		target.ll_huifu = null;
		target.flScreen = null;
		target.flParent = null;
		target.flNormal = null;
		target.llComment = null;
		target.tvCommentCancelSend = null;
		target.edCommentContent = null;
		target.tvCommentSend = null;
		target.tvAuthor = null;
		target.jzVideoTop = null;
		target.jzVideoBottom = null;

		// The anonymous listeners capture the activity, so removing them stops clicks from
		// reaching an activity that is no longer bound.
		view2131296829.setOnClickListener(null);
		view2131296829 = null;
		view2131297610.setOnClickListener(null);
		view2131297610 = null;
		view2131297617.setOnClickListener(null);
		view2131297617 = null;
		view2131297796.setOnClickListener(null);
		view2131297796 = null;
		view2131296830.setOnClickListener(null);
		view2131296830 = null;
	}
}
