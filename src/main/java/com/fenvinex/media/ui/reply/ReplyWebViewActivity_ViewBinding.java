/*
 * Binds a ReplyWebViewActivity's web view and answer text view from a view tree, and sends clicks
 * on the answer text and the back view to the activity's onViewClicked through debouncing
 * listeners. unbind clears the activity's fields and detaches both listeners. Because target is
 * nulled first, a second unbind call throws.
 */
package com.fenvinex.media.ui.reply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;
import com.tencent.smtt.sdk.WebView;

public class ReplyWebViewActivity_ViewBinding implements Unbinder {
	private ReplyWebViewActivity target;

	@UiThread
	public ReplyWebViewActivity_ViewBinding(ReplyWebViewActivity target) {
		// Searches from the window's decor view, so the activity's content must already be set
		// when this constructor runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ReplyWebViewActivity_ViewBinding(ReplyWebViewActivity target, View source) {
		this.target = target;

		target.mWebView = Utils
				.findRequiredViewAsType(source, R.id.wv_web, "field 'mWebView'", WebView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer' and method 'onViewClicked'");
		target.tvAnswer = Utils.castView(view, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
		// Kept in this class so unbind can still remove the listener after target.tvAnswer has
		// been nulled.
		tvAnswerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// The back view has no field on the activity; only its click is bound, so it is reachable
		// only through ivBackView.
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
		ivBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	private View tvAnswerView;
	private View ivBackView;

	@CallSuper
	@Override
	public void unbind() {
		ReplyWebViewActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target before the fields means a repeated unbind hits the check above instead
		// of working on a half-cleared activity.
		this.target = null;

		target.mWebView = null;
		target.tvAnswer = null;

		tvAnswerView.setOnClickListener(null);
		tvAnswerView = null;
		ivBackView.setOnClickListener(null);
		ivBackView = null;
	}
}
