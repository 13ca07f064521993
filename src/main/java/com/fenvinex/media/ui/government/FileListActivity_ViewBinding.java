/*
 * Fills FileListActivity's list and refresh-layout fields from the inflated layout, and nulls them
 * again on unbind. The one-argument constructor looks the views up in the activity's decor view. A
 * missing id makes findRequiredViewAsType throw an exception that names the field.
 */
package com.fenvinex.media.ui.government;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class FileListActivity_ViewBinding implements Unbinder {
  private FileListActivity target;

  @UiThread
  public FileListActivity_ViewBinding(FileListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileListActivity_ViewBinding(FileListActivity target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.slNewList = Utils.findRequiredViewAsType(source, R.id.sl_newList, "field 'slNewList'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileListActivity target = this.target;
    // A second unbind throws; afterwards the activity's view fields are null, which
    // stopRefreshOrLoadMore checks for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.slNewList = null;
  }
}
