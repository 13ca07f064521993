/*
 * Connects the web view field of OperationInstructionsActivity to its layout view, and releases it
 * again on unbind.
 */
package com.fenvinex.media.ui.personal.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;
import com.fenvinex.media.widget.X5ProgressWebView;

public class OperationInstructionsActivity_ViewBinding implements Unbinder {
  private OperationInstructionsActivity target;

  @UiThread
  public OperationInstructionsActivity_ViewBinding(OperationInstructionsActivity target) {
    // Uses the window's decor view as the root when searching for the bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperationInstructionsActivity_ViewBinding(OperationInstructionsActivity target,
      View source) {
    this.target = target;

    // Throws if no view with the web_view id exists or if that view is not an X5ProgressWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", X5ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperationInstructionsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing. The target reference is cleared
    // before the field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
