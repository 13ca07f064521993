/*
 * Connects the edit activity's fields to views in its layout and routes clicks on submit, resubmit
 * and the head row to onViewClicked. The one-argument constructor looks the views up under the
 * activity's window decor view. Each lookup throws if a view is missing or has the wrong type.
 * unbind clears the activity's fields and the three click listeners; a second call throws.
 */
package com.fenvinex.media.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class CommunityInfoEditActivity_ViewBinding implements Unbinder {
  private CommunityInfoEditActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View tvSubmitView;

  private View tvAgainSubmitView;

  private View llHeadView;

  @UiThread
  public CommunityInfoEditActivity_ViewBinding(CommunityInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityInfoEditActivity_ViewBinding(final CommunityInfoEditActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view. Each is first looked up untyped, so the same reference can
    // both fill a field and receive a listener.
    View view;
    target.ivCommunityHead = Utils.findRequiredViewAsType(source, R.id.ivCommunityHead, "field 'ivCommunityHead'", ImageView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", EditText.class);
    target.edSuffix = Utils.findRequiredViewAsType(source, R.id.edSuffix, "field 'edSuffix'", EditText.class);
    target.edTagName = Utils.findRequiredViewAsType(source, R.id.edTagName, "field 'edTagName'", EditText.class);
    target.swNeedApply = Utils.findRequiredViewAsType(source, R.id.swNeedApply, "field 'swNeedApply'", Switch.class);
    target.edIntro = Utils.findRequiredViewAsType(source, R.id.edIntro, "field 'edIntro'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // The debouncing listener drops clicks that come too soon after one it has just handled, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAmount = Utils.findRequiredViewAsType(source, R.id.llAmount, "field 'llAmount'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvActivityTag = Utils.findRequiredViewAsType(source, R.id.tvActivityTag, "field 'tvActivityTag'", TextView.class);
    target.tvApplyStatus = Utils.findRequiredViewAsType(source, R.id.tvApplyStatus, "field 'tvApplyStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAgainSubmit, "field 'tvAgainSubmit' and method 'onViewClicked'");
    target.tvAgainSubmit = Utils.castView(view, R.id.tvAgainSubmit, "field 'tvAgainSubmit'", TextView.class);
    tvAgainSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clApplyStatus = Utils.findRequiredViewAsType(source, R.id.clApplyStatus, "field 'clApplyStatus'", ConstraintLayout.class);
    // The head row gets only a click listener, because the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.llHead, "method 'onViewClicked'");
    llHeadView = view;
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
    CommunityInfoEditActivity target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommunityHead = null;
    target.edName = null;
    target.edSuffix = null;
    target.edTagName = null;
    target.swNeedApply = null;
    target.edIntro = null;
    target.tvSubmit = null;
    target.llAmount = null;
    target.tvAmount = null;
    target.tvActivityTag = null;
    target.tvApplyStatus = null;
    target.tvAgainSubmit = null;
    target.clApplyStatus = null;

    // Removing the listeners stops these views from keeping the activity reachable through their
    // anonymous listener objects.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvAgainSubmitView.setOnClickListener(null);
    tvAgainSubmitView = null;
    llHeadView.setOnClickListener(null);
    llHeadView = null;
  }
}
