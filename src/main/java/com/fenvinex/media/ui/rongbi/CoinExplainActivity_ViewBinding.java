/*
 * Binds CoinExplainActivity's two text views from a view tree and nulls them again on unbind. The
 * one-argument constructor searches the window's decor view. Because target is cleared before the
 * fields, a second unbind throws IllegalStateException.
 */
package com.fenvinex.media.ui.rongbi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class CoinExplainActivity_ViewBinding implements Unbinder {
	private CoinExplainActivity target;

	@UiThread
	public CoinExplainActivity_ViewBinding(CoinExplainActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CoinExplainActivity_ViewBinding(CoinExplainActivity target, View source) {
		this.target = target;

		// The lookup fails when the layout lacks the id, so both views must exist in the
		// activity's layout.
		target.tvGetWay = Utils.findRequiredViewAsType(source, R.id.tv_get_way, "field 'tvGetWay'", TextView.class);
		target.tvUseWay = Utils.findRequiredViewAsType(source, R.id.tv_use_way, "field 'tvUseWay'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		CoinExplainActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tvGetWay = null;
		target.tvUseWay = null;
	}
}
