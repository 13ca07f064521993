/*
 * Butter Knife binder for BusinessCouponDetailActivity. The constructors look up each annotated
 * view by id under a root view and assign it to the matching activity field, and unbind sets those
 * fields back to null. A binder serves one bind-unbind cycle, because unbind clears its target and
 * refuses a second call.
 */
package com.fenvinex.media.ui.personal.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class BusinessCouponDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is null after unbind.
   */
  private BusinessCouponDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public BusinessCouponDetailActivity_ViewBinding(BusinessCouponDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. Utils.findRequiredViewAsType throws IllegalStateException if the id
   * is not found under source, and it uses the quoted field name in that message. It also casts to
   * the given class, so a view of the wrong type in the layout fails here too.
   */
  @UiThread
  public BusinessCouponDetailActivity_ViewBinding(BusinessCouponDetailActivity target,
      View source) {
    this.target = target;

    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.layoutCouponName = Utils.findRequiredViewAsType(source, R.id.layout_coupon_name, "field 'layoutCouponName'", LinearLayout.class);
    target.tvDeductionMoney = Utils.findRequiredViewAsType(source, R.id.tv_deduction_money, "field 'tvDeductionMoney'", TextView.class);
    target.layoutDeductionMoney = Utils.findRequiredViewAsType(source, R.id.layout_deduction_money, "field 'layoutDeductionMoney'", LinearLayout.class);
    target.tvPrizeName = Utils.findRequiredViewAsType(source, R.id.tv_prize_name, "field 'tvPrizeName'", TextView.class);
    target.layoutPrizeName = Utils.findRequiredViewAsType(source, R.id.layout_prize_name, "field 'layoutPrizeName'", LinearLayout.class);
    target.tvPrizeMoney = Utils.findRequiredViewAsType(source, R.id.tv_prize_money, "field 'tvPrizeMoney'", TextView.class);
    target.layoutPrizeMoney = Utils.findRequiredViewAsType(source, R.id.layout_prize_money, "field 'layoutPrizeMoney'", LinearLayout.class);
    target.layoutPrize = Utils.findRequiredViewAsType(source, R.id.layout_prize, "field 'layoutPrize'", LinearLayout.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    target.layoutUseTime = Utils.findRequiredViewAsType(source, R.id.layout_use_time, "field 'layoutUseTime'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.layoutNum = Utils.findRequiredViewAsType(source, R.id.layout_num, "field 'layoutNum'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvUsedNum = Utils.findRequiredViewAsType(source, R.id.tv_used_num, "field 'tvUsedNum'", TextView.class);
    target.tvUnUseNum = Utils.findRequiredViewAsType(source, R.id.tv_unUse_num, "field 'tvUnUseNum'", TextView.class);
    target.tvReceiveNum = Utils.findRequiredViewAsType(source, R.id.tv_receive_num, "field 'tvReceiveNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCouponDetailActivity target = this.target;
    // A second call fails immediately instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binder as spent. The nulling below then drops the
    // activity's references to its views, so they can be released with the layout.
    this.target = null;

    target.tvCouponName = null;
    target.layoutCouponName = null;
    target.tvDeductionMoney = null;
    target.layoutDeductionMoney = null;
    target.tvPrizeName = null;
    target.layoutPrizeName = null;
    target.tvPrizeMoney = null;
    target.layoutPrizeMoney = null;
    target.layoutPrize = null;
    target.tvUseTime = null;
    target.layoutUseTime = null;
    target.tvNum = null;
    target.layoutNum = null;
    target.tvTime = null;
    target.layoutTime = null;
    target.tvRule = null;
    target.tvStatus = null;
    target.tvUsedNum = null;
    target.tvUnUseNum = null;
    target.tvReceiveNum = null;
  }
}
