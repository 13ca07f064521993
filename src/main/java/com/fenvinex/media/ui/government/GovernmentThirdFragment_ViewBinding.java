/*
 * Binds GovernmentThirdFragment's four annotated views by id from the given root view and clears
 * them again on unbind.
 */
package com.fenvinex.media.ui.government;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;

public class GovernmentThirdFragment_ViewBinding implements Unbinder {
  private GovernmentThirdFragment target;

  @UiThread
  public GovernmentThirdFragment_ViewBinding(GovernmentThirdFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type; the
    // quoted field name labels that error.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.sessionPanel = Utils.findRequiredViewAsType(source, R.id.session_panel, "field 'sessionPanel'", SessionPanel.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GovernmentThirdFragment target = this.target;
    // A second unbind throws. The target reference is dropped first so the binding no longer holds
    // the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that touches these fields sees null.
    target.tvSearch = null;
    target.rvData = null;
    target.sessionPanel = null;
    target.tvEmpty = null;
  }
}
