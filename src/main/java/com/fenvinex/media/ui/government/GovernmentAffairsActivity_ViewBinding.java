/*
 * Binds GovernmentAffairsActivity's search box, grid, session panel and empty-state text by id,
 * and wires the back button to onViewClicked through a debouncing listener. The constructor that
 * takes only the activity searches its decor view, so it must run after the layout has been set.
 * Any missing id throws during lookup, naming the field or method it was meant for. The back
 * button view is kept so unbind can remove its listener.
 */
package com.fenvinex.media.ui.government;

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
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;

public class GovernmentAffairsActivity_ViewBinding implements Unbinder {
  private GovernmentAffairsActivity target;

  private View ivBack;

  @UiThread
  public GovernmentAffairsActivity_ViewBinding(GovernmentAffairsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GovernmentAffairsActivity_ViewBinding(final GovernmentAffairsActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.sessionPanel = Utils.findRequiredViewAsType(source, R.id.session_panel, "field 'sessionPanel'", SessionPanel.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GovernmentAffairsActivity target = this.target;
    // A second unbind throws instead of clearing twice. All four view fields are nulled, so the
    // activity's text and search listeners must not run against them afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.rvData = null;
    target.sessionPanel = null;
    target.tvEmpty = null;

    // Detaching the click handler drops the listener's reference to the activity before the stored
    // button is released.
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
