/*
 * Binds the list and the search field of WorkSettingPlaceActivity by id, with no click handling,
 * so unbind only clears those two fields.
 */
package com.fenvinex.media.ui.personal.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class WorkSettingPlaceActivity_ViewBinding implements Unbinder {
  private WorkSettingPlaceActivity target;

  @UiThread
  public WorkSettingPlaceActivity_ViewBinding(WorkSettingPlaceActivity target) {
    // Uses the decor view as the root, so this must follow setting the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkSettingPlaceActivity_ViewBinding(WorkSettingPlaceActivity target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    // Throws if ed_search is missing or is not an EditText.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkSettingPlaceActivity target = this.target;
    // Nulling target makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.edSearch = null;
  }
}
