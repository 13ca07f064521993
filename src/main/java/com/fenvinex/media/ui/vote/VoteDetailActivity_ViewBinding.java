/*
 * Connects each annotated view field of VoteDetailActivity to its view in the layout, then clears
 * them again on unbind. Construction looks up every view by id under a root view, the window's
 * decor view by default, and fails if any view is absent or of the wrong type. unbind may be
 * called only once, and the activity must not touch these fields after it.
 */
package com.fenvinex.media.ui.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class VoteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks that the bindings were cleared.
   */
  private VoteDetailActivity target;

  @UiThread
  public VoteDetailActivity_ViewBinding(VoteDetailActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteDetailActivity_ViewBinding(VoteDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found or the view is not of the given
    // class; the quoted field name appears in that error.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.ivBackgroundPic = Utils.findRequiredViewAsType(source, R.id.ivBackgroundPic, "field 'ivBackgroundPic'", ImageView.class);
    target.tvVoteTitle = Utils.findRequiredViewAsType(source, R.id.tvVoteTitle, "field 'tvVoteTitle'", TextView.class);
    target.tvVoteExplains = Utils.findRequiredViewAsType(source, R.id.tvVoteExplains, "field 'tvVoteExplains'", TextView.class);
    target.tvVoteNum = Utils.findRequiredViewAsType(source, R.id.tvVoteNum, "field 'tvVoteNum'", TextView.class);
    target.tvCheckVoteNum = Utils.findRequiredViewAsType(source, R.id.tvCheckVoteNum, "field 'tvCheckVoteNum'", TextView.class);
    target.edSearchVote = Utils.findRequiredViewAsType(source, R.id.edSearchVote, "field 'edSearchVote'", EditText.class);
    target.tvSearchVote = Utils.findRequiredViewAsType(source, R.id.tvSearchVote, "field 'tvSearchVote'", TextView.class);
    target.rvVoteOption = Utils.findRequiredViewAsType(source, R.id.rvVoteOption, "field 'rvVoteOption'", RecyclerView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tvRule, "field 'tvRule'", TextView.class);
    target.tvRuleTag = Utils.findRequiredViewAsType(source, R.id.tvRuleTag, "field 'tvRuleTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    // Dropping the view references lets the views be collected with the layout; any later access
    // from the activity sees null.
    target.swipeRefresh = null;
    target.ivBackgroundPic = null;
    target.tvVoteTitle = null;
    target.tvVoteExplains = null;
    target.tvVoteNum = null;
    target.tvCheckVoteNum = null;
    target.edSearchVote = null;
    target.tvSearchVote = null;
    target.rvVoteOption = null;
    target.tvNodata = null;
    target.ivNodata = null;
    target.tvRule = null;
    target.tvRuleTag = null;
  }
}
