/*
 * Connects LocalPublishPromotionActivity's annotated fields and its onViewClicked handler to a
 * view hierarchy. The constructor looks up each view by id in the source view, checks its type and
 * stores it in the target's field. Thirteen clickable views (six images, six rows and the save
 * button) get a DebouncingOnClickListener that forwards to onViewClicked. Each of these views is
 * also kept in a private field. unbind clears the target's fields, detaches those listeners and
 * drops the target, and a second call throws.
 */
package com.fenvinex.media.ui.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class LocalPublishPromotionActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, and that marks the bindings as cleared.
   */
  private LocalPublishPromotionActivity target;

  /**
   * Each click-view field keeps a view that received a listener, so unbind can detach it without
   * looking the id up again.
   */
  private View ivType1ClickView;
  private View llType1ClickView;
  private View ivType2ClickView;
  private View llType2ClickView;
  private View ivType3ClickView;
  private View llType3ClickView;
  private View ivType4ClickView;
  private View llType4ClickView;
  private View ivType5ClickView;
  private View llType5ClickView;
  private View ivType6ClickView;
  private View llType6ClickView;
  private View btSaveClickView;

  @UiThread
  public LocalPublishPromotionActivity_ViewBinding(LocalPublishPromotionActivity target) {
    // Uses the window's decor view as the source, so the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalPublishPromotionActivity_ViewBinding(final LocalPublishPromotionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method for the error it reports.
    view = Utils.findRequiredView(source, R.id.ivType1, "field 'ivType1' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView, and its message names the field if the
    // check fails.
    target.ivType1 = Utils.castView(view, R.id.ivType1, "field 'ivType1'", ImageView.class);
    ivType1ClickView = view;
    // The debouncing listener drops rapid repeated clicks before they reach the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call, and no reference to them is
    // kept here.
    target.edType11 = Utils.findRequiredViewAsType(source, R.id.edType11, "field 'edType11'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llType1, "field 'llType1' and method 'onViewClicked'");
    // The row is stored in the target and also kept for unbind, because it has its own listener
    // like the image.
    target.llType1 = Utils.castView(view, R.id.llType1, "field 'llType1'", LinearLayout.class);
    llType1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivType2, "field 'ivType2' and method 'onViewClicked'");
    target.ivType2 = Utils.castView(view, R.id.ivType2, "field 'ivType2'", ImageView.class);
    ivType2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edType21 = Utils.findRequiredViewAsType(source, R.id.edType21, "field 'edType21'", EditText.class);
    target.edType22 = Utils.findRequiredViewAsType(source, R.id.edType22, "field 'edType22'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llType2, "field 'llType2' and method 'onViewClicked'");
    target.llType2 = Utils.castView(view, R.id.llType2, "field 'llType2'", LinearLayout.class);
    llType2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivType3, "field 'ivType3' and method 'onViewClicked'");
    target.ivType3 = Utils.castView(view, R.id.ivType3, "field 'ivType3'", ImageView.class);
    ivType3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six input fields of kind 3 are bound one after another; all of them are required views.
    target.edType31 = Utils.findRequiredViewAsType(source, R.id.edType31, "field 'edType31'", EditText.class);
    target.edType32 = Utils.findRequiredViewAsType(source, R.id.edType32, "field 'edType32'", EditText.class);
    target.edType33 = Utils.findRequiredViewAsType(source, R.id.edType33, "field 'edType33'", EditText.class);
    target.edType34 = Utils.findRequiredViewAsType(source, R.id.edType34, "field 'edType34'", EditText.class);
    target.edType35 = Utils.findRequiredViewAsType(source, R.id.edType35, "field 'edType35'", EditText.class);
    target.edType36 = Utils.findRequiredViewAsType(source, R.id.edType36, "field 'edType36'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llType3, "field 'llType3' and method 'onViewClicked'");
    target.llType3 = Utils.castView(view, R.id.llType3, "field 'llType3'", LinearLayout.class);
    llType3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivType4, "field 'ivType4' and method 'onViewClicked'");
    target.ivType4 = Utils.castView(view, R.id.ivType4, "field 'ivType4'", ImageView.class);
    ivType4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edType41 = Utils.findRequiredViewAsType(source, R.id.edType41, "field 'edType41'", EditText.class);
    target.edType42 = Utils.findRequiredViewAsType(source, R.id.edType42, "field 'edType42'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llType4, "field 'llType4' and method 'onViewClicked'");
    target.llType4 = Utils.castView(view, R.id.llType4, "field 'llType4'", LinearLayout.class);
    llType4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivType5, "field 'ivType5' and method 'onViewClicked'");
    target.ivType5 = Utils.castView(view, R.id.ivType5, "field 'ivType5'", ImageView.class);
    ivType5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edType51 = Utils.findRequiredViewAsType(source, R.id.edType51, "field 'edType51'", EditText.class);
    target.edType52 = Utils.findRequiredViewAsType(source, R.id.edType52, "field 'edType52'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llType5, "field 'llType5' and method 'onViewClicked'");
    target.llType5 = Utils.castView(view, R.id.llType5, "field 'llType5'", LinearLayout.class);
    llType5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edType61 = Utils.findRequiredViewAsType(source, R.id.edType61, "field 'edType61'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivType6, "field 'ivType6' and method 'onViewClicked'");
    target.ivType6 = Utils.castView(view, R.id.ivType6, "field 'ivType6'", ImageView.class);
    ivType6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llType6, "field 'llType6' and method 'onViewClicked'");
    target.llType6 = Utils.castView(view, R.id.llType6, "field 'llType6'", LinearLayout.class);
    llType6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button is bound last, cast to Button, and forwards to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    btSaveClickView = view;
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
    LocalPublishPromotionActivity target = this.target;
    // A second unbind, or an unbind after clearing, fails here instead of dereferencing released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the release work, so any later call reaches the guard above.
    this.target = null;

    // After this point the activity's bound fields are null and must not be used.
    target.ivType1 = null;
    target.edType11 = null;
    target.llType1 = null;
    target.ivType2 = null;
    target.edType21 = null;
    target.edType22 = null;
    target.llType2 = null;
    target.ivType3 = null;
    target.edType31 = null;
    target.edType32 = null;
    target.edType33 = null;
    target.edType34 = null;
    target.edType35 = null;
    target.edType36 = null;
    target.llType3 = null;
    target.ivType4 = null;
    target.edType41 = null;
    target.edType42 = null;
    target.llType4 = null;
    target.ivType5 = null;
    target.edType51 = null;
    target.edType52 = null;
    target.llType5 = null;
    target.edType61 = null;
    target.ivType6 = null;
    target.llType6 = null;
    target.btSave = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // listeners that reference the activity.
    ivType1ClickView.setOnClickListener(null);
    ivType1ClickView = null;
    llType1ClickView.setOnClickListener(null);
    llType1ClickView = null;
    ivType2ClickView.setOnClickListener(null);
    ivType2ClickView = null;
    llType2ClickView.setOnClickListener(null);
    llType2ClickView = null;
    ivType3ClickView.setOnClickListener(null);
    ivType3ClickView = null;
    llType3ClickView.setOnClickListener(null);
    llType3ClickView = null;
    ivType4ClickView.setOnClickListener(null);
    ivType4ClickView = null;
    llType4ClickView.setOnClickListener(null);
    llType4ClickView = null;
    ivType5ClickView.setOnClickListener(null);
    ivType5ClickView = null;
    llType5ClickView.setOnClickListener(null);
    llType5ClickView = null;
    ivType6ClickView.setOnClickListener(null);
    ivType6ClickView = null;
    llType6ClickView.setOnClickListener(null);
    llType6ClickView = null;
    btSaveClickView.setOnClickListener(null);
    btSaveClickView = null;
  }
}
