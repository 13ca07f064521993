/*
 * Binds xTabLayout, viewPager and tvPublish to GovernmentThirdActivity and forwards tv_publish and
 * iv_back clicks to onViewClicked through debouncing listeners. Both clickable views are kept in
 * fields so unbind can reach them. unbind clears target first, so a second call throws
 * IllegalStateException, then nulls the three fields and removes both listeners.
 */
package com.fenvinex.media.ui.government;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;
import com.daltelor.widget.tab.XTabLayout;

public class GovernmentThirdActivity_ViewBinding implements Unbinder {
  private GovernmentThirdActivity target;

  private View view2131297849;

  private View view2131296774;

  @UiThread
  public GovernmentThirdActivity_ViewBinding(GovernmentThirdActivity target) {
    // Searches the whole window by passing the decor view as the lookup source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GovernmentThirdActivity_ViewBinding(final GovernmentThirdActivity target, View source) {
    this.target = target;

    View view;
    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.xTabLayout, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    view2131297849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back is bound for its click only and has no matching activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296774 = view;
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
    GovernmentThirdActivity target = this.target;
    // Throws on a repeated unbind, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xTabLayout = null;
    target.viewPager = null;
    target.tvPublish = null;

    // Removing the listeners releases the anonymous classes' references to the activity.
    view2131297849.setOnClickListener(null);
    view2131297849 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
  }
}
