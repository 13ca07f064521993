/*
 * Detail screen for one issued coupon. initView reads the type and ticketId extras, reveals the
 * section for that type and asks the presenter for the coupon. showBusinessCouponDetail then fills
 * every field once the data arrives.
 */
package com.fenvinex.media.ui.personal.business;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.BusinessCouponDetailContract;
import com.fenvinex.media.model.BusinessCouponDetailBean;
import com.daltelor.BaseActivity;

public class BusinessCouponDetailActivity extends BaseActivity<BusinessCouponDetailContract.BusinessCouponDetailView, BusinessCouponDetailContract.BusinessCouponDetailPresenter>
        implements BusinessCouponDetailContract.BusinessCouponDetailView {

    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.layout_coupon_name)
    LinearLayout layoutCouponName;
    @BindView(R.id.tv_deduction_money)
    TextView tvDeductionMoney;
    @BindView(R.id.layout_deduction_money)
    LinearLayout layoutDeductionMoney;
    @BindView(R.id.tv_prize_name)
    TextView tvPrizeName;
    @BindView(R.id.layout_prize_name)
    LinearLayout layoutPrizeName;
    @BindView(R.id.tv_prize_money)
    TextView tvPrizeMoney;
    @BindView(R.id.layout_prize_money)
    LinearLayout layoutPrizeMoney;
    @BindView(R.id.layout_prize)
    LinearLayout layoutPrize;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.layout_use_time)
    LinearLayout layoutUseTime;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.layout_num)
    LinearLayout layoutNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_used_num)
    TextView tvUsedNum;
    @BindView(R.id.tv_unUse_num)
    TextView tvUnUseNum;
    @BindView(R.id.tv_receive_num)
    TextView tvReceiveNum;

    /**
     * Coupon kind taken from the intent's type extra. 1 reveals the deduction layout; any other
     * value, including the default 0, reveals the prize layout.
     */
    int type;

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setPageTitle("代金券详情");
            layoutDeductionMoney.setVisibility(View.VISIBLE);
        } else {
            setPageTitle("兑换券详情");
            layoutPrize.setVisibility(View.VISIBLE);
        }
        // ticketId goes to the presenter exactly as read; getStringExtra gives null if the extra
        // is missing.
        String ticketId = getIntent().getStringExtra("ticketId");
        presenter.getCouponHistoryDetail(ticketId);
    }

    @Override
    protected BusinessCouponDetailContract.BusinessCouponDetailPresenter initPresenter() {
        return new BusinessCouponDetailContract.BusinessCouponDetailPresenter();
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_business_coupon_detail;
    }

    /**
     * The status string selects the text colour and background, and any unlisted status gets the
     * same grey style as the third case. The status must not be null, because a switch on a null
     * String throws NullPointerException.
     */
    @Override
    public void showBusinessCouponDetail(BusinessCouponDetailBean info) {
        tvStatus.setText(info.getTicketStatus());
        switch (info.getTicketStatus()) {
            case "未开始":
                tvStatus.setTextColor(Color.parseColor("#508CEE"));
                tvStatus.setBackgroundResource(R.drawable.bg_coupon_start);
                break;
            case "发放中":
                tvStatus.setTextColor(Color.parseColor("#FF6103"));
                tvStatus.setBackgroundResource(R.drawable.bg_coupon_issue);
                break;
            case "已结束":
                tvStatus.setTextColor(Color.parseColor("#999999"));
                tvStatus.setBackgroundResource(R.drawable.bg_coupon_end);
                break;
            default:
                tvStatus.setTextColor(Color.parseColor("#999999"));
                tvStatus.setBackgroundResource(R.drawable.bg_coupon_end);
                break;
        }
        tvUsedNum.setText(String.valueOf(info.getExchangedTicket()));
        tvUnUseNum.setText(String.valueOf(info.getUsingTicket()));
        tvReceiveNum.setText(String.valueOf(info.getReceivingTicket()));
        tvCouponName.setText(info.getTicketName());
        // The bean's ticketType decides which text is filled, but the intent's type decided which
        // section is visible, so the two must agree for the text to appear.
        if (info.getTicketType() == 1) {
            tvDeductionMoney.setText(info.getPrice());
        } else {
            tvPrizeName.setText(info.getPrizeName());
            tvPrizeMoney.setText(info.getPrice());
        }
        // durationType 1 puts the fixed day count on a second line, e.g. 30 followed by the day
        // unit. Any other value shows the beginTime-endTime range.
        if (info.getDurationType() == 1) {
            tvUseTime.setText("固定时间\n" + info.getFixedDays() + "天");
        } else {
            tvUseTime.setText("有效期\n" + info.getBeginTime() + "-" + info.getEndTime());
        }
        // The quantity is shown with a unit suffix, and the activity period is shown as begin-end.
        tvNum.setText(info.getQuantity() + "张");
        tvTime.setText(info.getActBeginTime()+"-"+info.getActEndTime());
        tvRule.setText(info.getRule());
    }
}
