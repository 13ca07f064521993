/*
 * Connects FeedBackDetailActivity to its layout by looking up each annotated view by id, storing
 * it in the matching field, and sending clicks on the submit view to onViewClicked. Clicks go
 * through a DebouncingOnClickListener, which drops repeat clicks that arrive before it re-enables
 * itself. unbind reverses all of this by nulling every field and detaching the listener, and a
 * second call throws.
 */
package com.fenvinex.media.ui.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class FeedBackDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private FeedBackDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the submit view.
   */
  private View view7f0c0173;

  @UiThread
  public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target) {
    // The decor view is the root, so all lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackDetailActivity_ViewBinding(final FeedBackDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at once, naming the field in the message.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.tvRes = Utils.findRequiredViewAsType(source, R.id.tv_res, "field 'tvRes'", TextView.class);
    target.rvRes = Utils.findRequiredViewAsType(source, R.id.rv_res, "field 'rvRes'", RecyclerView.class);
    // The submit view is looked up once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f0c0173 = view;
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
    FeedBackDetailActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.etText = null;
    target.tvNumber = null;
    target.etNumber = null;
    target.tvRes = null;
    target.rvRes = null;
    target.tvSubmit = null;

    // Detaching the listener stops a late click from reaching an activity whose fields are already
    // null.
    view7f0c0173.setOnClickListener(null);
    view7f0c0173 = null;
  }
}
