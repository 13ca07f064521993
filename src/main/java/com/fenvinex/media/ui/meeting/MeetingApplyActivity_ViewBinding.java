/*
 * Connects MeetingApplyActivity's annotated fields to views looked up by id in a source view, and
 * routes clicks on the commit button to onViewClicked. unbind reverses both, clearing the fields
 * and the listener, and may be called only once.
 */
package com.fenvinex.media.ui.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class MeetingApplyActivity_ViewBinding implements Unbinder {
  private MeetingApplyActivity target;

  /**
   * Holds the commit button so that unbind can remove its click listener.
   */
  private View view2131296350;

  @UiThread
  public MeetingApplyActivity_ViewBinding(MeetingApplyActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingApplyActivity_ViewBinding(final MeetingApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the source or the view is not of
    // the given class, so a layout change surfaces here at bind time.
    target.rvApply = Utils.findRequiredViewAsType(source, R.id.rv_apply, "field 'rvApply'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view2131296350 = view;
    // DebouncingOnClickListener drops a second click that follows the first too quickly, so a fast
    // double tap sends one commit.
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
    MeetingApplyActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvApply = null;
    target.tvName = null;
    target.etName = null;
    target.tvNumber = null;
    target.etNumber = null;

    // The listener is removed so the button no longer references the activity through the
    // anonymous listener.
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}
