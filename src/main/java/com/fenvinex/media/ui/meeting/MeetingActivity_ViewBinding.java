/*
 * Wires MeetingActivity's bound fields and click handler to the views of a layout. The constructor
 * looks up each id under a source view, stores the typed view in the target's field, and attaches
 * debouncing listeners that forward taps to onViewClicked. The four clickable views are kept in
 * fields so that unbind can detach their listeners after clearing every bound field on the target.
 * unbind works once: it nulls the target reference, so a second call throws IllegalStateException.
 */
package com.fenvinex.media.ui.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;
import com.daltelor.widget.JzVideoPlayerFull;

public class MeetingActivity_ViewBinding implements Unbinder {
  private MeetingActivity target;

  private View view7f0d0361;

  private View view7f0d0212;

  private View view7f0d0215;

  private View view7f0d0176;

  @UiThread
  public MeetingActivity_ViewBinding(MeetingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingActivity_ViewBinding(final MeetingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // description names the field in that error.
    target.wvNewsDetailsContent = Utils.findRequiredViewAsType(source, R.id.wv_view, "field 'wvNewsDetailsContent'", WebView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.tvActivityMessage = Utils.findRequiredViewAsType(source, R.id.tv_activity_message, "field 'tvActivityMessage'", TextView.class);
    target.tvApplyDay = Utils.findRequiredViewAsType(source, R.id.tv_apply_day, "field 'tvApplyDay'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'tvDetailContent'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzVideoPlayerFull.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    // Spacer views are bound as plain View, so no type cast is checked for them.
    target.spaceFour = Utils.findRequiredView(source, R.id.space_four, "field 'spaceFour'");
    target.tvOfflineApply = Utils.findRequiredViewAsType(source, R.id.tv_offline_apply, "field 'tvOfflineApply'", TextView.class);
    target.spaceFive = Utils.findRequiredView(source, R.id.space_five, "field 'spaceFive'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvActivityTitle'", TextView.class);
    target.tvActivityMoney = Utils.findRequiredViewAsType(source, R.id.tv_activity_money, "field 'tvActivityMoney'", TextView.class);
    target.spaceSix = Utils.findRequiredView(source, R.id.space_six, "field 'spaceSix'");
    target.clOffline = Utils.findRequiredViewAsType(source, R.id.cl_offline, "field 'clOffline'", ConstraintLayout.class);
    target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tvCommentTitle'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // For clickable ids, the view is fetched once, cast for the field, and kept so unbind can
    // remove its listener. DebouncingOnClickListener suppresses rapid repeat taps before calling
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    view7f0d0361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.clMessage = Utils.findRequiredViewAsType(source, R.id.cl_message, "field 'clMessage'", ConstraintLayout.class);
    // The pay button's id is tv_go_pay, while the field it fills is tvPay.
    view = Utils.findRequiredView(source, R.id.tv_go_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_go_pay, "field 'tvPay'", TextView.class);
    view7f0d0215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_apply, "field 'tvGoApply' and method 'onViewClicked'");
    target.tvGoApply = Utils.castView(view, R.id.tv_go_apply, "field 'tvGoApply'", TextView.class);
    view7f0d0212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    // The back button has no field on the activity; it is bound only so its click reaches
    // onViewClicked, whose iv_back case finishes the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0d0176 = view;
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
    MeetingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After clearing, the activity must not touch these fields, since they no longer reference
    // views.
    target.wvNewsDetailsContent = null;
    target.tvActivityName = null;
    target.tvActivityMessage = null;
    target.tvApplyDay = null;
    target.tvNumber = null;
    target.tvDetailContent = null;
    target.ivCover = null;
    target.jzVideo = null;
    target.tvApply = null;
    target.spaceFour = null;
    target.tvOfflineApply = null;
    target.spaceFive = null;
    target.ivAvatar = null;
    target.tvActivityTitle = null;
    target.tvActivityMoney = null;
    target.spaceSix = null;
    target.clOffline = null;
    target.tvCommentTitle = null;
    target.rvComment = null;
    target.etComment = null;
    target.tvPublish = null;
    target.ivShare = null;
    target.clMessage = null;
    target.tvPay = null;
    target.tvGoApply = null;
    target.tvEmpty = null;
    target.tvVideo = null;

    // Removing the listeners stops the kept views from holding the anonymous classes, which
    // reference the activity.
    view7f0d0361.setOnClickListener(null);
    view7f0d0361 = null;
    view7f0d0215.setOnClickListener(null);
    view7f0d0215 = null;
    view7f0d0212.setOnClickListener(null);
    view7f0d0212 = null;
    view7f0d0176.setOnClickListener(null);
    view7f0d0176 = null;
  }
}
