/*
 * Connects PublishActivity's form widgets to the views found under a root view, and later undoes
 * that connection. The constructor looks up each widget by resource id and stores it in the
 * activity's fields. For each clickable widget it also keeps a private reference and attaches a
 * debouncing listener that forwards the click to the activity's single onViewClicked method.
 * unbind clears the activity's fields and detaches those listeners. It must come after
 * construction and succeeds only once, because the target reference it clears is also its guard
 * against a second call.
 */
package com.fenvinex.media.ui.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

/**
 * Implements Butterknife's Unbinder, so a caller can release every binding through the one unbind
 * method without knowing which widgets were bound.
 */
public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind. Its null state is the only record that the
   * bindings have been cleared.
   */
  private PublishActivity target;

  /**
   * These seventeen fields hold only the views that received a click listener, because unbind
   * needs them to remove it. Widgets bound without a listener are reached only through the
   * activity's own fields.
   */
  private View promotionStartTimeView;
  private View promotionEndTimeView;
  private View promotionLeisureTimeView;
  private View promotionIntensityView;
  private View promotionExplainView;
  private View promotionPublishView;
  private View newProductsTimeView;
  private View newProductsExplainView;
  private View newProductsPublishView;
  private View inviteExperienceStartTimeView;
  private View inviteExperienceEndTimeView;
  private View inviteExperienceUseStartTimeView;
  private View inviteExperienceUseEndTimeView;
  private View inviteExperienceExplainView;
  private View inviteExperiencePublishView;
  private View otherExplainView;
  private View otherPublishView;

  /**
   * Uses the window's decor view as the search root, so every lookup covers the activity's whole
   * window. The layout must already be inflated, or the first required lookup fails.
   */
  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final because each anonymous listener captures it. Listeners therefore
   * call this parameter, not this.target, and setting the field to null in unbind alone would not
   * stop them.
   */
  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable widget: it is found untyped, cast, remembered in
    // its field and then given a listener.
    View view;
    // Fails with an exception carrying the quoted description if the id is absent or the view is
    // not an EditText. A layout change that drops or retypes a widget therefore surfaces here, at
    // bind time, rather than at first use.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'etIntro'", EditText.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.tvTipTime = Utils.findRequiredViewAsType(source, R.id.tv_tipTime, "field 'tvTipTime'", TextView.class);
    target.promotionLocalPrice = Utils.findRequiredViewAsType(source, R.id.promotion_local_price, "field 'promotionLocalPrice'", EditText.class);
    // Clickable widgets take two steps. The lookup's description names both the field and the
    // handler, so a missing id reports both, and castView then checks the type separately.
    view = Utils.findRequiredView(source, R.id.promotion_startTime, "field 'promotionStartTime' and method 'onViewClicked'");
    target.promotionStartTime = Utils.castView(view, R.id.promotion_startTime, "field 'promotionStartTime'", TextView.class);
    promotionStartTimeView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view through unchanged; this is the only way the shared handler can
        // tell the clickable widgets apart.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.promotion_endTime, "field 'promotionEndTime' and method 'onViewClicked'");
    target.promotionEndTime = Utils.castView(view, R.id.promotion_endTime, "field 'promotionEndTime'", TextView.class);
    promotionEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.promotion_leisureTime, "field 'promotionLeisureTime' and method 'onViewClicked'");
    target.promotionLeisureTime = Utils.castView(view, R.id.promotion_leisureTime, "field 'promotionLeisureTime'", TextView.class);
    promotionLeisureTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.promotion_intensity, "field 'promotionIntensity' and method 'onViewClicked'");
    target.promotionIntensity = Utils.castView(view, R.id.promotion_intensity, "field 'promotionIntensity'", TextView.class);
    promotionIntensityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound without a listener, so it has no private view field and does not appear in unbind's
    // listener removal.
    target.promotionPhone = Utils.findRequiredViewAsType(source, R.id.promotion_phone, "field 'promotionPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.promotion_explain, "field 'promotionExplain' and method 'onViewClicked'");
    target.promotionExplain = Utils.castView(view, R.id.promotion_explain, "field 'promotionExplain'", TextView.class);
    promotionExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.promotion_publish, "field 'promotionPublish' and method 'onViewClicked'");
    // Publish widgets are cast to Button, while the other clickable widgets need only be TextView.
    // A layout that uses a plain TextView here fails the cast.
    target.promotionPublish = Utils.castView(view, R.id.promotion_publish, "field 'promotionPublish'", Button.class);
    promotionPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // In this section only the time, explain and publish widgets are clickable; the price, local
    // price and phone fields are plain EditText bindings.
    view = Utils.findRequiredView(source, R.id.newProducts_time, "field 'newProductsTime' and method 'onViewClicked'");
    target.newProductsTime = Utils.castView(view, R.id.newProducts_time, "field 'newProductsTime'", TextView.class);
    newProductsTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.newProductsPrice = Utils.findRequiredViewAsType(source, R.id.newProducts_price, "field 'newProductsPrice'", EditText.class);
    target.newProductsLocalPrice = Utils.findRequiredViewAsType(source, R.id.newProducts_local_price, "field 'newProductsLocalPrice'", EditText.class);
    target.newProductsPhone = Utils.findRequiredViewAsType(source, R.id.newProducts_phone, "field 'newProductsPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.newProducts_explain, "field 'newProductsExplain' and method 'onViewClicked'");
    target.newProductsExplain = Utils.castView(view, R.id.newProducts_explain, "field 'newProductsExplain'", TextView.class);
    newProductsExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.newProducts_publish, "field 'newProductsPublish' and method 'onViewClicked'");
    target.newProductsPublish = Utils.castView(view, R.id.newProducts_publish, "field 'newProductsPublish'", Button.class);
    newProductsPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The invite-experience section has four clickable time widgets, two for the invite period and
    // two for the use period, each wired the same way.
    view = Utils.findRequiredView(source, R.id.inviteExperience_startTime, "field 'inviteExperienceStartTime' and method 'onViewClicked'");
    target.inviteExperienceStartTime = Utils.castView(view, R.id.inviteExperience_startTime, "field 'inviteExperienceStartTime'", TextView.class);
    inviteExperienceStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteExperience_endTime, "field 'inviteExperienceEndTime' and method 'onViewClicked'");
    target.inviteExperienceEndTime = Utils.castView(view, R.id.inviteExperience_endTime, "field 'inviteExperienceEndTime'", TextView.class);
    inviteExperienceEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteExperience_use_startTime, "field 'inviteExperienceUseStartTime' and method 'onViewClicked'");
    target.inviteExperienceUseStartTime = Utils.castView(view, R.id.inviteExperience_use_startTime, "field 'inviteExperienceUseStartTime'", TextView.class);
    inviteExperienceUseStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteExperience_use_endTime, "field 'inviteExperienceUseEndTime' and method 'onViewClicked'");
    target.inviteExperienceUseEndTime = Utils.castView(view, R.id.inviteExperience_use_endTime, "field 'inviteExperienceUseEndTime'", TextView.class);
    inviteExperienceUseEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The people-number and phone fields take text input only and get no listener.
    target.inviteExperiencePeopleNum = Utils.findRequiredViewAsType(source, R.id.inviteExperience_peopleNum, "field 'inviteExperiencePeopleNum'", EditText.class);
    target.inviteExperiencePhone = Utils.findRequiredViewAsType(source, R.id.inviteExperience_phone, "field 'inviteExperiencePhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.inviteExperience_explain, "field 'inviteExperienceExplain' and method 'onViewClicked'");
    target.inviteExperienceExplain = Utils.castView(view, R.id.inviteExperience_explain, "field 'inviteExperienceExplain'", TextView.class);
    inviteExperienceExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteExperience_publish, "field 'inviteExperiencePublish' and method 'onViewClicked'");
    target.inviteExperiencePublish = Utils.castView(view, R.id.inviteExperience_publish, "field 'inviteExperiencePublish'", Button.class);
    inviteExperiencePublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The last section has just a phone field plus clickable explain and publish widgets.
    target.otherPhone = Utils.findRequiredViewAsType(source, R.id.other_phone, "field 'otherPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.other_explain, "field 'otherExplain' and method 'onViewClicked'");
    target.otherExplain = Utils.castView(view, R.id.other_explain, "field 'otherExplain'", TextView.class);
    otherExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_publish, "field 'otherPublish' and method 'onViewClicked'");
    target.otherPublish = Utils.castView(view, R.id.other_publish, "field 'otherPublish'", Button.class);
    otherPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the rest of the method can still reach
    // the activity.
    PublishActivity target = this.target;
    // A second call, or a call on a binder whose target was already released, throws here instead
    // of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binder counts as used even if a later statement
    // throws.
    this.target = null;

    // After these assignments, activity code that reads a widget field gets null. Anything in the
    // activity that may run after unbind must check for null first.
    target.etName = null;
    target.etIntro = null;
    target.rvPicture = null;
    target.tvTipTime = null;
    target.promotionLocalPrice = null;
    target.promotionStartTime = null;
    target.promotionEndTime = null;
    target.promotionLeisureTime = null;
    target.promotionIntensity = null;
    target.promotionPhone = null;
    target.promotionExplain = null;
    target.promotionPublish = null;
    target.newProductsTime = null;
    target.newProductsPrice = null;
    target.newProductsLocalPrice = null;
    target.newProductsPhone = null;
    target.newProductsExplain = null;
    target.newProductsPublish = null;
    target.inviteExperienceStartTime = null;
    target.inviteExperienceEndTime = null;
    target.inviteExperienceUseStartTime = null;
    target.inviteExperienceUseEndTime = null;
    target.inviteExperiencePeopleNum = null;
    target.inviteExperiencePhone = null;
    target.inviteExperienceExplain = null;
    target.inviteExperiencePublish = null;
    target.otherPhone = null;
    target.otherExplain = null;
    target.otherPublish = null;

    // Removing each listener is needed because it captured the final constructor parameter:
    // without this, a click after unbind would still call onViewClicked on an activity whose
    // widget fields are now null.
    promotionStartTimeView.setOnClickListener(null);
    // Drops this binder's own reference so it no longer holds the view; the same remove-then-clear
    // pair repeats for every stored view.
    promotionStartTimeView = null;
    promotionEndTimeView.setOnClickListener(null);
    promotionEndTimeView = null;
    promotionLeisureTimeView.setOnClickListener(null);
    promotionLeisureTimeView = null;
    promotionIntensityView.setOnClickListener(null);
    promotionIntensityView = null;
    promotionExplainView.setOnClickListener(null);
    promotionExplainView = null;
    promotionPublishView.setOnClickListener(null);
    promotionPublishView = null;
    newProductsTimeView.setOnClickListener(null);
    newProductsTimeView = null;
    newProductsExplainView.setOnClickListener(null);
    newProductsExplainView = null;
    newProductsPublishView.setOnClickListener(null);
    newProductsPublishView = null;
    inviteExperienceStartTimeView.setOnClickListener(null);
    inviteExperienceStartTimeView = null;
    inviteExperienceEndTimeView.setOnClickListener(null);
    inviteExperienceEndTimeView = null;
    inviteExperienceUseStartTimeView.setOnClickListener(null);
    inviteExperienceUseStartTimeView = null;
    inviteExperienceUseEndTimeView.setOnClickListener(null);
    inviteExperienceUseEndTimeView = null;
    inviteExperienceExplainView.setOnClickListener(null);
    inviteExperienceExplainView = null;
    inviteExperiencePublishView.setOnClickListener(null);
    inviteExperiencePublishView = null;
    otherExplainView.setOnClickListener(null);
    otherExplainView = null;
    // The order of these pairs does not matter. A view field that is null would throw here, but
    // the constructor always fills all seventeen or fails before the binder is returned.
    otherPublishView.setOnClickListener(null);
    otherPublishView = null;
  }
}
