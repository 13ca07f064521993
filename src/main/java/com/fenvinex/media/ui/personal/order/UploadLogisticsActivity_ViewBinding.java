/*
 * Connects UploadLogisticsActivity's view fields to its layout and routes clicks on three views to
 * onViewClicked. The constructor looks each view up by id under the given root and assigns the
 * activity fields. It also keeps the three clickable views so unbind can detach their listeners.
 * unbind then nulls every field and listener, and it may run only once.
 */
package com.fenvinex.media.ui.personal.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class UploadLogisticsActivity_ViewBinding implements Unbinder {
  private UploadLogisticsActivity target;

  private View tvLookView;
  private View etLogisticsView;
  private View tvCommitView;

  @UiThread
  public UploadLogisticsActivity_ViewBinding(UploadLogisticsActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadLogisticsActivity_ViewBinding(final UploadLogisticsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
    target.tvSample = Utils.findRequiredViewAsType(source, R.id.tv_sample, "field 'tvSample'", TextView.class);
    target.tvRecName = Utils.findRequiredViewAsType(source, R.id.tv_recName, "field 'tvRecName'", TextView.class);
    target.tvRecPhone = Utils.findRequiredViewAsType(source, R.id.tv_recPhone, "field 'tvRecPhone'", TextView.class);
    target.tvAddAddress = Utils.findRequiredViewAsType(source, R.id.tv_addAddress, "field 'tvAddAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = Utils.castView(view, R.id.tv_look, "field 'tvLook'", TextView.class);
    tvLookView = view;
    // The debouncing listener drops extra clicks that arrive before the main thread re-enables
    // clicks. It then forwards the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_logistics, "field 'etLogistics' and method 'onViewClicked'");
    target.etLogistics = Utils.castView(view, R.id.et_logistics, "field 'etLogistics'", TextView.class);
    etLogisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.et_logistics_number, "field 'etLogisticsNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", Button.class);
    tvCommitView = view;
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
    UploadLogisticsActivity target = this.target;
    // Clearing twice is an error: target is nulled first, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefundType = null;
    target.tvSample = null;
    target.tvRecName = null;
    target.tvRecPhone = null;
    target.tvAddAddress = null;
    target.tvLook = null;
    target.etLogistics = null;
    target.etLogisticsNumber = null;
    target.tvCommit = null;

    // Listeners are removed before the saved views are dropped, so the views no longer hold the
    // listeners that refer back to the activity.
    tvLookView.setOnClickListener(null);
    tvLookView = null;
    etLogisticsView.setOnClickListener(null);
    etLogisticsView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
