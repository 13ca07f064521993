/*
 * Wires the views of a personal-page fragment layout to that fragment, and later releases them.
 * The constructor looks up each required view under a root view and stores it in a field of the
 * fragment. For 26 of these views it also installs a debounced click listener, and every such
 * listener forwards to the same target.onViewClicked(View). The binder keeps its own references to
 * those 26 clickable views so that unbind() can detach their listeners. unbind() must be called at
 * most once; a second call throws because the target reference is already cleared.
 */
package com.fenvinex.media.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

/**
 * Implements Butter Knife's Unbinder, so the fragment can hold this object as an Unbinder and
 * release every binding with one unbind() call without knowing this concrete type.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); unbind() uses null here as its "already
   * released" marker.
   */
  private PersonalFragment target;

  /**
   * Each of these fields keeps a clickable view only so that unbind() can remove its listener.
   * Twelve of them, starting at layoutLotteryView, are never exposed on the fragment, so this
   * binder holds their only reference.
   */
  private View ivHeadView;
  private View tvMoneyView;
  private View layoutUserInfoView;
  private View layoutCollectionView;
  private View layoutCommentView;
  private View layoutBrowseView;
  private View layoutMessageView;
  private View layoutAuthenticationView;
  private View layoutInviteView;
  private View layoutSettingView;
  private View layoutAboutUsView;
  private View layoutPromotionView;
  private View layoutBusinessView;
  private View tvWriteOffView;
  private View layoutLotteryView;
  private View layoutAppointmentView;
  private View layoutArriveView;
  private View layoutOrderView;
  private View layoutStoreCarView;
  private View layoutCollectView;
  private View layoutReleaseView;
  private View layoutCustomerServiceView;
  private View layoutFeedBackView;
  private View layoutCommunityView;
  private View layoutLabelView;
  private View layoutWorkView;

  /**
   * Must run on the main thread, and source must already contain every listed id. Any missing id
   * makes Butter Knife throw an IllegalStateException whose message is built from the quoted
   * description, for example "field 'ivHead' and method 'onViewClicked'". A view of the wrong
   * class also throws IllegalStateException, from castView. Either failure happens partway
   * through, and the fragment fields assigned before it stay set.
   */
  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    // One scratch variable is reused for every lookup that also needs a click listener, because
    // each such view is copied into its own binder field right after it is found.
    View view;
    // The view is fetched untyped first, and cast afterwards. The same reference then serves three
    // uses: the typed fragment field, the binder's listener field and the setOnClickListener call.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    // castView checks the runtime class against ImageView before the assignment, so a mismatch
    // between layout and fragment fails here with the field name rather than later with a bare
    // ClassCastException.
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs a queued
    // re-enable. A quick double tap on this view, or two of these views tapped in the same frame,
    // therefore yields a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter, so this anonymous listener captures the
        // fragment itself. That capture is the reason unbind() has to clear the listener and not
        // only the fields.
        target.onViewClicked(v);
      }
    });
    // Views that need no click handling are found and cast in one step and are not remembered by
    // the binder, since unbind() only has to null the fragment field for them.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
    tvMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The click handler receives the tapped view as v. Because all bound views share
    // onViewClicked, the fragment has to branch on v.getId() to tell them apart.
    view = Utils.findRequiredView(source, R.id.layout_userInfo, "field 'layoutUserInfo' and method 'onViewClicked'");
    target.layoutUserInfo = Utils.castView(view, R.id.layout_userInfo, "field 'layoutUserInfo'", RelativeLayout.class);
    layoutUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_collection, "field 'layoutCollection' and method 'onViewClicked'");
    target.layoutCollection = Utils.castView(view, R.id.layout_collection, "field 'layoutCollection'", LinearLayout.class);
    layoutCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment, "field 'layoutComment' and method 'onViewClicked'");
    target.layoutComment = Utils.castView(view, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
    layoutCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_browse, "field 'layoutBrowse' and method 'onViewClicked'");
    target.layoutBrowse = Utils.castView(view, R.id.layout_browse, "field 'layoutBrowse'", LinearLayout.class);
    layoutBrowseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message, "field 'layoutMessage' and method 'onViewClicked'");
    target.layoutMessage = Utils.castView(view, R.id.layout_message, "field 'layoutMessage'", LinearLayout.class);
    layoutMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_authentication, "field 'layoutAuthentication' and method 'onViewClicked'");
    target.layoutAuthentication = Utils.castView(view, R.id.layout_authentication, "field 'layoutAuthentication'", LinearLayout.class);
    layoutAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_invite, "field 'layoutInvite' and method 'onViewClicked'");
    target.layoutInvite = Utils.castView(view, R.id.layout_invite, "field 'layoutInvite'", LinearLayout.class);
    layoutInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting, "field 'layoutSetting' and method 'onViewClicked'");
    target.layoutSetting = Utils.castView(view, R.id.layout_setting, "field 'layoutSetting'", LinearLayout.class);
    layoutSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about_us, "field 'layoutAboutUs' and method 'onViewClicked'");
    target.layoutAboutUs = Utils.castView(view, R.id.layout_about_us, "field 'layoutAboutUs'", LinearLayout.class);
    layoutAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_promotion, "field 'layoutPromotion' and method 'onViewClicked'");
    target.layoutPromotion = Utils.castView(view, R.id.layout_promotion, "field 'layoutPromotion'", LinearLayout.class);
    layoutPromotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_business, "field 'layoutBusiness' and method 'onViewClicked'");
    target.layoutBusiness = Utils.castView(view, R.id.layout_business, "field 'layoutBusiness'", LinearLayout.class);
    layoutBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three counters, together with the four text views bound just below, are display-only,
    // so they have no listener and no binder field.
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_write_off, "field 'tvWriteOff' and method 'onViewClicked'");
    target.tvWriteOff = Utils.castView(view, R.id.tv_write_off, "field 'tvWriteOff'", TextView.class);
    tvWriteOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPromotionCertification = Utils.findRequiredViewAsType(source, R.id.tv_promotion_certification, "field 'tvPromotionCertification'", TextView.class);
    target.tvBusinessCertification = Utils.findRequiredViewAsType(source, R.id.tv_business_certification, "field 'tvBusinessCertification'", TextView.class);
    target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tvRelease'", TextView.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    // Only the click method is bound here, with no fragment field: the description string names
    // just the method, and only the local binder field keeps the view.
    view = Utils.findRequiredView(source, R.id.layout_lottery, "method 'onViewClicked'");
    layoutLotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_appointment, "method 'onViewClicked'");
    layoutAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_arrive, "method 'onViewClicked'");
    layoutArriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_order, "method 'onViewClicked'");
    layoutOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_store_car, "method 'onViewClicked'");
    layoutStoreCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_collect, "method 'onViewClicked'");
    layoutCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_release, "method 'onViewClicked'");
    layoutReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_customerService, "method 'onViewClicked'");
    layoutCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedBack, "method 'onViewClicked'");
    layoutFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_community, "method 'onViewClicked'");
    layoutCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_label, "method 'onViewClicked'");
    layoutLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last of 26 registrations. Every clickable view in this constructor routes to the
    // same fragment method, so adding one here also means adding a case for its id inside
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_work, "method 'onViewClicked'");
    layoutWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads into a local before clearing the field, so the nulling below can still reach the
    // fragment after this.target is already null.
    PersonalFragment target = this.target;
    // A second unbind(), for example if both onDestroyView and another teardown path call it,
    // fails loudly here instead of calling setOnClickListener on the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes the method single-use even if a later line throws.
    this.target = null;

    // Nulls all 22 fragment view fields, the 14 clickable ones and the 8 display-only ones, so the
    // fragment no longer reaches the old view hierarchy once its view is gone. Any code that
    // touches these fields after unbind() will get null.
    target.ivHead = null;
    target.tvName = null;
    target.tvMoney = null;
    target.layoutUserInfo = null;
    target.layoutCollection = null;
    target.layoutComment = null;
    target.layoutBrowse = null;
    target.layoutMessage = null;
    target.layoutAuthentication = null;
    target.layoutInvite = null;
    target.layoutSetting = null;
    target.layoutAboutUs = null;
    target.layoutPromotion = null;
    target.layoutBusiness = null;
    target.tvCollection = null;
    target.tvComment = null;
    target.tvBrowse = null;
    target.tvWriteOff = null;
    target.tvPromotionCertification = null;
    target.tvBusinessCertification = null;
    target.tvRelease = null;
    target.tvMsgCount = null;

    // Detaching each listener breaks the view-to-fragment link created by the captured target. A
    // retained view would otherwise keep the fragment reachable and could still deliver clicks to
    // it.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvMoneyView.setOnClickListener(null);
    tvMoneyView = null;
    layoutUserInfoView.setOnClickListener(null);
    layoutUserInfoView = null;
    layoutCollectionView.setOnClickListener(null);
    layoutCollectionView = null;
    layoutCommentView.setOnClickListener(null);
    layoutCommentView = null;
    layoutBrowseView.setOnClickListener(null);
    layoutBrowseView = null;
    layoutMessageView.setOnClickListener(null);
    layoutMessageView = null;
    layoutAuthenticationView.setOnClickListener(null);
    layoutAuthenticationView = null;
    layoutInviteView.setOnClickListener(null);
    layoutInviteView = null;
    layoutSettingView.setOnClickListener(null);
    layoutSettingView = null;
    layoutAboutUsView.setOnClickListener(null);
    layoutAboutUsView = null;
    layoutPromotionView.setOnClickListener(null);
    layoutPromotionView = null;
    layoutBusinessView.setOnClickListener(null);
    layoutBusinessView = null;
    tvWriteOffView.setOnClickListener(null);
    tvWriteOffView = null;
    // These twelve views have no fragment field, so clearing them here is the only cleanup they
    // get.
    layoutLotteryView.setOnClickListener(null);
    layoutLotteryView = null;
    layoutAppointmentView.setOnClickListener(null);
    layoutAppointmentView = null;
    layoutArriveView.setOnClickListener(null);
    layoutArriveView = null;
    layoutOrderView.setOnClickListener(null);
    layoutOrderView = null;
    layoutStoreCarView.setOnClickListener(null);
    layoutStoreCarView = null;
    layoutCollectView.setOnClickListener(null);
    layoutCollectView = null;
    layoutReleaseView.setOnClickListener(null);
    layoutReleaseView = null;
    layoutCustomerServiceView.setOnClickListener(null);
    layoutCustomerServiceView = null;
    layoutFeedBackView.setOnClickListener(null);
    layoutFeedBackView = null;
    layoutCommunityView.setOnClickListener(null);
    layoutCommunityView = null;
    layoutLabelView.setOnClickListener(null);
    layoutLabelView = null;
    // After this line every reference the binder held is null; this instance cannot be reused, and
    // any later unbind() throws at the target check.
    layoutWorkView.setOnClickListener(null);
    layoutWorkView = null;
  }
}
