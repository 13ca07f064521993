/*
 * Binds a ReplyActivity's tab layout and view pager into its fields and sends clicks on iv_recode
 * and iv_back to its onViewClicked. unbind reverses both and may be called only once.
 */
package com.fenvinex.media.ui.reply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;
import com.daltelor.widget.tab.XTabLayout;

public class ReplyActivity_ViewBinding implements Unbinder {
  private ReplyActivity target;

  private View view2131296846;

  private View view2131296774;

  @UiThread
  public ReplyActivity_ViewBinding(ReplyActivity target) {
    // Searches from the window's decor view, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyActivity_ViewBinding(final ReplyActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.vgPage = Utils.findRequiredViewAsType(source, R.id.vg_page, "field 'vgPage'", ViewPager.class);
    // iv_recode and iv_back are bound only for clicks and are not stored on the activity, so their
    // views are kept here for unbind. Both listeners call the same onViewClicked, which tells them
    // apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_recode, "method 'onViewClicked'");
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyActivity target = this.target;
    // A second unbind throws. The listeners capture target, so clearing them below releases the
    // activity from those views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vgPage = null;

    view2131296846.setOnClickListener(null);
    view2131296846 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
  }
}
