/*
 * Connects RealNameAuthenticationActivity to its layout. The constructor looks up each view by id,
 * stores it in the matching activity field, and installs click listeners on the two photo views
 * and the submit view, all forwarding to onViewClicked. unbind reverses this by nulling every
 * field and removing the three listeners, and it may be called only once.
 */
package com.fenvinex.media.ui.personal.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses null to detect a second call.
   */
  private RealNameAuthenticationActivity target;

  /**
   * The views that hold a listener, kept so unbind can detach them even after the activity fields
   * are nulled.
   */
  private View viewPositive;
  private View viewOpposite;
  private View viewSubmission;

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(
      RealNameAuthenticationActivity target) {
    // Binding against the window's decor view lets ids anywhere in the activity's content be
    // found. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(
      final RealNameAuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the quoted field when the id is absent
    // from the layout or the view has another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", LinearLayout.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_IdCard, "field 'tvIdCard'", EditText.class);
    target.layoutIdCard = Utils.findRequiredViewAsType(source, R.id.layout_idCard, "field 'layoutIdCard'", LinearLayout.class);
    target.tvZjz = Utils.findRequiredViewAsType(source, R.id.tv_zjz, "field 'tvZjz'", TextView.class);
    // Views that also get a listener are first found untyped and then cast, so the same View
    // object can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_positive, "field 'ivPositive' and method 'onViewClicked'");
    target.ivPositive = Utils.castView(view, R.id.iv_positive, "field 'ivPositive'", ImageView.class);
    viewPositive = view;
    // The debouncing listener drops clicks that follow another too closely, which keeps a double
    // tap from opening the picker or submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_opposite, "field 'ivOpposite' and method 'onViewClicked'");
    target.ivOpposite = Utils.castView(view, R.id.iv_opposite, "field 'ivOpposite'", ImageView.class);
    viewOpposite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutPic = Utils.findRequiredViewAsType(source, R.id.layout_pic, "field 'layoutPic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submission, "field 'tvSubmission' and method 'onViewClicked'");
    target.tvSubmission = Utils.castView(view, R.id.tv_submission, "field 'tvSubmission'", TextView.class);
    viewSubmission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSubmission = Utils.findRequiredViewAsType(source, R.id.layout_submission, "field 'layoutSubmission'", LinearLayout.class);
    target.tvReviewing = Utils.findRequiredViewAsType(source, R.id.tv_reviewing, "field 'tvReviewing'", TextView.class);
    target.tvFailure = Utils.findRequiredViewAsType(source, R.id.tv_failure, "field 'tvFailure'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.layoutFailure = Utils.findRequiredViewAsType(source, R.id.layout_failure, "field 'layoutFailure'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameAuthenticationActivity target = this.target;
    // A second unbind throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.layoutName = null;
    target.tvIdCard = null;
    target.layoutIdCard = null;
    target.tvZjz = null;
    target.ivPositive = null;
    target.ivOpposite = null;
    target.layoutPic = null;
    target.tvSubmission = null;
    target.layoutSubmission = null;
    target.tvReviewing = null;
    target.tvFailure = null;
    target.tvReason = null;
    target.layoutFailure = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewPositive.setOnClickListener(null);
    viewPositive = null;
    viewOpposite.setOnClickListener(null);
    viewOpposite = null;
    viewSubmission.setOnClickListener(null);
    viewSubmission = null;
  }
}
