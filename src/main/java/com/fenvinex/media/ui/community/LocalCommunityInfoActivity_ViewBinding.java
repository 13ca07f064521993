/*
 * Binds the activity's views to its fields and routes clicks on five of them to onViewClicked,
 * then undoes both in unbind. The constructor looks up each view by id, casts it to the field's
 * type, and for clickable views keeps a reference so unbind can detach the listener. Clicks go
 * through DebouncingOnClickListener, which drops rapid repeat taps. unbind may be called only once
 * per binding.
 */
package com.fenvinex.media.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class LocalCommunityInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null here marks the binding as already cleared.
   */
  private LocalCommunityInfoActivity target;

  /**
   * Clickable views are held so unbind can remove their listeners; each pairs with one lookup in
   * the constructor.
   */
  private View view2131296756;

  private View view2131297507;

  private View view2131297520;

  private View view2131297533;

  private View view2131296696;

  @UiThread
  public LocalCommunityInfoActivity_ViewBinding(LocalCommunityInfoActivity target) {
    // Uses the window's decor view as root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalCommunityInfoActivity_ViewBinding(final LocalCommunityInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the quoted field, if the view is missing or of another type.
    target.ivCommunityHead = Utils.findRequiredViewAsType(source, R.id.ivCommunityHead, "field 'ivCommunityHead'", ImageView.class);
    target.tvCommunityTitle = Utils.findRequiredViewAsType(source, R.id.tvCommunityTitle, "field 'tvCommunityTitle'", TextView.class);
    // For clickable views the lookup and cast are split so the raw view can be stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.ivCommunityCode, "field 'ivCommunityCode' and method 'onViewClicked'");
    target.ivCommunityCode = Utils.castView(view, R.id.ivCommunityCode, "field 'ivCommunityCode'", ImageView.class);
    view2131296756 = view;
    // Each wrapped listener forwards the tapped view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommunityPeopleNum, "field 'tvCommunityPeopleNum' and method 'onViewClicked'");
    target.tvCommunityPeopleNum = Utils.castView(view, R.id.tvCommunityPeopleNum, "field 'tvCommunityPeopleNum'", TextView.class);
    view2131297507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJoin, "field 'tvJoin' and method 'onViewClicked'");
    target.tvJoin = Utils.castView(view, R.id.tvJoin, "field 'tvJoin'", TextView.class);
    view2131297520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommunityIntro = Utils.findRequiredViewAsType(source, R.id.tvCommunityIntro, "field 'tvCommunityIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    view2131297533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvDynamicData = Utils.findRequiredViewAsType(source, R.id.rvDynamicData, "field 'rvDynamicData'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ibPost, "field 'ibPost' and method 'onViewClicked'");
    target.ibPost = Utils.castView(view, R.id.ibPost, "field 'ibPost'", ImageButton.class);
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAllTitle = Utils.findRequiredViewAsType(source, R.id.tvAllTitle, "field 'tvAllTitle'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalCommunityInfoActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds its views after unbinding.
    target.ivCommunityHead = null;
    target.tvCommunityTitle = null;
    target.ivCommunityCode = null;
    target.tvCommunityPeopleNum = null;
    target.tvJoin = null;
    target.tvCommunityIntro = null;
    target.tvSearch = null;
    target.rvDynamicData = null;
    target.ibPost = null;
    target.tvAllTitle = null;
    target.tvNoData = null;
    target.swipeRefresh = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // activity.
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131297507.setOnClickListener(null);
    view2131297507 = null;
    view2131297520.setOnClickListener(null);
    view2131297520 = null;
    view2131297533.setOnClickListener(null);
    view2131297533 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
  }
}
