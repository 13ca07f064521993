/*
 * Finds each view that the activity's fields need inside a source view, checks that the view
 * exists and has the right type, and assigns it to the field. It also sends clicks on the
 * announcement "more" text to onViewClicked through a listener that drops repeated clicks. unbind
 * reverses all of this and can be called only once.
 */
package com.fenvinex.media.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenvinex.media.R;
import com.fenvinex.media.widget.MarqueeTextView;

public class LocalCommunityMainActivity_ViewBinding implements Unbinder {
  private LocalCommunityMainActivity target;

  private View announcementMoreView;

  @UiThread
  public LocalCommunityMainActivity_ViewBinding(LocalCommunityMainActivity target) {
    // With no source view given, it searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalCommunityMainActivity_ViewBinding(final LocalCommunityMainActivity target,
      View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.tvAnnouncementMore, "field 'tvAnnouncementMore' and method 'onViewClicked'");
    target.tvAnnouncementMore = Utils.castView(view, R.id.tvAnnouncementMore, "field 'tvAnnouncementMore'", TextView.class);
    // Keeps the clickable view so that unbind can remove its listener after the target's field has
    // been cleared.
    announcementMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvCommunity = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rvCommunity'", RecyclerView.class);
    target.rvCommunityAll = Utils.findRequiredViewAsType(source, R.id.rvCommunityAll, "field 'rvCommunityAll'", RecyclerView.class);
    target.marqueeTextView = Utils.findRequiredViewAsType(source, R.id.marqueeTextView, "field 'marqueeTextView'", MarqueeTextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalCommunityMainActivity target = this.target;
    // A second unbind fails here because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvAnnouncementMore = null;
    target.rvCommunity = null;
    target.rvCommunityAll = null;
    target.marqueeTextView = null;
    target.tvNoData = null;

    announcementMoreView.setOnClickListener(null);
    announcementMoreView = null;
  }
}
