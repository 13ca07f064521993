/*
 * Binds AnnouncementListActivity's RecyclerView and SwipeRefreshLayout fields to views looked up
 * by id, by default under the activity window's decor view. unbind nulls those fields and drops
 * its reference to the activity.
 */
package com.fenvinex.media.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class AnnouncementListActivity_ViewBinding implements Unbinder {
  private AnnouncementListActivity target;

  @UiThread
  public AnnouncementListActivity_ViewBinding(AnnouncementListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnnouncementListActivity_ViewBinding(AnnouncementListActivity target, View source) {
    this.target = target;

    target.rvAnnouncementList = Utils.findRequiredViewAsType(source, R.id.rvAnnouncementList, "field 'rvAnnouncementList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException
    // instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAnnouncementList = null;
    target.swipeRefresh = null;
  }
}
