/*
 * Shows a coupon in its used state, with the same presenter contract as the plain detail page.
 * initView reads the "ticketId" extra and requests the details. showTicketDetails then fills a
 * header with the store icon, the store name and the ticket number, then the coupon body, the win,
 * validity and use times, and the store block. Type 1 is shown as a cash voucher; every other type
 * is shown as an exchange coupon.
 */
package com.fenvinex.media.ui.rongbi;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.CashCouponDetailContract;
import com.fenvinex.media.model.TicketDetailsBean;
import com.daltelor.BaseActivity;
import com.daltelor.util.GlideHelper;

public class CashCouponUseDetailActivity extends BaseActivity<CashCouponDetailContract.CashCouponDetailView, CashCouponDetailContract.CashCouponDetailPresenter> implements CashCouponDetailContract.CashCouponDetailView {

	@BindView(R.id.iv_head)
	ImageView ivHead;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_code)
	TextView tvCode;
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
	@BindView(R.id.iv_used)
	ImageView ivUsed;
	@BindView(R.id.layout_title_info)
	LinearLayout layoutTitleInfo;
	@BindView(R.id.iv_store_pic)
	ImageView ivStorePic;
	@BindView(R.id.tv_store_name)
	TextView tvStoreName;
	@BindView(R.id.tv_store_address)
	TextView tvStoreAddress;
	@BindView(R.id.tv_intro)
	TextView tvIntro;
	@BindView(R.id.tv_win_time)
	TextView tvWinTime;
	@BindView(R.id.tv_use_time)
	TextView tvUseTime;
	String ticketId;
	private String mStoreId;

	@Override
	protected void initView() {
		setPageTitle("查看详情");
		ticketId = getIntent().getStringExtra("ticketId");
		presenter.getTicketDetails(ticketId);
	}

	@Override
	protected CashCouponDetailContract.CashCouponDetailPresenter initPresenter() {
		return new CashCouponDetailContract.CashCouponDetailPresenter();
	}

	@Override
	protected int initLayoutId() {
		return R.layout.activity_cash_coupon_use_detail;
	}

	@OnClick(R.id.iv_store_pic)
	public void onViewClicked(View view) {
		view.getId();
	}

	@Override
	public void showTicketDetails(TicketDetailsBean bean) {
		// The same store icon is loaded twice: here into the header, and later into the store
		// block with a different third argument.
		GlideHelper.with(mContext, bean.getStoreIcon(), 0).into(ivHead);
		tvName.setText(bean.getStoreName());
		// The ticket number follows the label directly with no separator; by string concatenation,
		// a null number shows as "null".
		tvCode.setText("券码" + bean.getUserTicketNo());
		if (bean.getTicketType() == 1) {
			tvTitle1.setText(bean.getTicketName());
			tvTitle2.setText("·抵扣金额");
			tvTitle2Content.setText("￥" + bean.getPrice());
			tvCouponType.setText("代金券");
		} else {
			tvTitle1.setText(bean.getTicketName());
			tvTitle2.setText("·奖品名称");
			tvTitle2Content.setText(bean.getPrizeName());
			tvCouponType.setText("兑换券");
		}

		tvWinTime.setText(bean.getCreateTime());
		// The validity range is built as begin + "-" + end, e.g. begin A and end B give "A-B". A
		// null on either side prints "null".
		tvTime.setText(bean.getBeginTime() + "-" + bean.getEndTime());
		tvRule.setText(bean.getUsageRule());
		tvUseTime.setText(bean.getUsedTime());
		GlideHelper.with(mContext, bean.getStoreIcon(), 8).into(ivStorePic);
		tvStoreName.setText(bean.getStoreName());
		tvStoreAddress.setText(bean.getStoreAddr());
		tvIntro.setText(bean.getStoreDesc());
		// Leaves the previous mStoreId unchanged when the bean carries a null or empty store id.
		if (!TextUtils.isEmpty(bean.getStoreId()))
			mStoreId = bean.getStoreId();
	}
}
