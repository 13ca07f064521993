/*
 * Loads and shows the details of one coupon. initView reads the "ticketId" string extra and asks
 * the presenter for the ticket details. The presenter answers through showTicketDetails, which
 * fills in the coupon labels and the store block. Ticket type 1 is shown as a cash voucher with a
 * deduction amount, and any other type as an exchange coupon with a prize name.
 */
package com.fenvinex.media.ui.rongbi;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.CashCouponDetailContract;
import com.fenvinex.media.model.TicketDetailsBean;
import com.daltelor.BaseActivity;
import com.daltelor.util.GlideHelper;

public class CashCouponDetailActivity extends BaseActivity<CashCouponDetailContract.CashCouponDetailView, CashCouponDetailContract.CashCouponDetailPresenter> implements CashCouponDetailContract.CashCouponDetailView {

	@BindView(R.id.tv_title1)
	TextView tvTitle1;
	@BindView(R.id.tv_title2)
	TextView tvTitle2;
	@BindView(R.id.tv_title2_content)
	TextView tvTitle2Content;
	@BindView(R.id.tv_coupon_type)
	TextView tvCouponType;
	@BindView(R.id.tv_time)
	TextView tvTime;
	@BindView(R.id.tv_rule)
	TextView tvRule;
	@BindView(R.id.iv_store_pic)
	ImageView ivStorePic;
	@BindView(R.id.tv_store_name)
	TextView tvStoreName;
	@BindView(R.id.tv_store_address)
	TextView tvStoreAddress;
	@BindView(R.id.tv_intro)
	TextView tvIntro;
	String ticketId;
	private String mStoreId;

	@Override
	protected void initView() {
		setPageTitle("查看详情");
		ticketId = getIntent().getStringExtra("ticketId");
		// presenter comes from initPresenter through the base class. If the extra is missing, null
		// is passed on as the id.
		presenter.getTicketDetails(ticketId);
	}

	@Override
	protected CashCouponDetailContract.CashCouponDetailPresenter initPresenter() {
		return new CashCouponDetailContract.CashCouponDetailPresenter();
	}

	@Override
	protected int initLayoutId() {
		return R.layout.activity_cash_coupon_detail;
	}

	@OnClick(R.id.iv_store_pic)
	public void onViewClicked(View view) {
		view.getId();
	}

	@Override
	public void showTicketDetails(TicketDetailsBean bean) {
		// Only type 1 takes the voucher branch. Every other value, unknown ones included, falls
		// into the exchange branch and shows the prize name instead of a price.
		if (bean.getTicketType() == 1) {
			tvTitle1.setText(bean.getTicketName());
			tvTitle2.setText("·抵扣金额");
			// The price is appended after the yuan sign by string concatenation, e.g. a price of
			// 20 shows "￥20".
			tvTitle2Content.setText("￥" + bean.getPrice());
			tvCouponType.setText("代金券");
		} else {
			tvTitle1.setText(bean.getTicketName());
			tvTitle2.setText("·奖品名称");
			tvTitle2Content.setText(bean.getPrizeName());
			tvCouponType.setText("兑换券");
		}
		tvTime.setText(bean.getUsingTime());
		tvRule.setText(bean.getUsageRule());
		GlideHelper.with(mContext, bean.getStoreIcon(), 8).into(ivStorePic);
		tvStoreName.setText(bean.getStoreName());
		tvStoreAddress.setText(bean.getStoreAddr());
		tvIntro.setText(bean.getStoreDesc());
		// A null or empty store id leaves any earlier mStoreId in place instead of clearing it.
		if (!TextUtils.isEmpty(bean.getStoreId()))
			mStoreId = bean.getStoreId();
	}
}
