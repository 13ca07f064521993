/*
 * Connects SplashActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up ivAdvertise and tvCountdown under a given root view and routes clicks on
 * the ad image to onViewClicked. unbind reverses this and may run only once.
 */
package com.fenvinex.media.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View view2131296749;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ivAdvertise, "field 'ivAdvertise' and method 'onViewClicked'");
    target.ivAdvertise = Utils.castView(view, R.id.ivAdvertise, "field 'ivAdvertise'", ImageView.class);
    // Kept so that unbind can detach the listener.
    view2131296749 = view;
    // The debouncing listener drops rapid repeated clicks, so one tap opens one web view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tvCountdown, "field 'tvCountdown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdvertise = null;
    target.tvCountdown = null;

    view2131296749.setOnClickListener(null);
    view2131296749 = null;
  }
}
