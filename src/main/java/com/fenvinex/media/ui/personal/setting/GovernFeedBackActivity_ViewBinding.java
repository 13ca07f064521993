/*
 * Looks up the search box, empty label and list in the activity's layout, assigns them to its
 * annotated fields, and routes back-button clicks to onViewClicked. unbind undoes each of these
 * steps and may run only once.
 */
package com.fenvinex.media.ui.personal.setting;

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

public class GovernFeedBackActivity_ViewBinding implements Unbinder {
  private GovernFeedBackActivity target;

  /**
   * Keeps the back button view so unbind can remove its click listener.
   */
  private View view2131296774;

  @UiThread
  public GovernFeedBackActivity_ViewBinding(GovernFeedBackActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GovernFeedBackActivity_ViewBinding(final GovernFeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so
    // dropping one of these ids from the layout breaks construction.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.rvGovern = Utils.findRequiredViewAsType(source, R.id.rv_govern, "field 'rvGovern'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296774 = view;
    // The debouncing listener drops taps that arrive too close to the previous one, so rapid
    // repeated taps on back are not all delivered to onViewClicked.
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
    GovernFeedBackActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvEmpty = null;
    target.rvGovern = null;

    view2131296774.setOnClickListener(null);
    view2131296774 = null;
  }
}
