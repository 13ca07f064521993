/*
 * Shows one cash coupon. The presenter delivers a TicketQrcodeBean to showCashCoupon, which fills
 * in the store image, title, description, a QR code of the user's ticket number and the validity
 * period, and remembers the ticket id. Tapping the detail area opens CashCouponDetailActivity with
 * that id under the "ticketId" extra. The return icon finishes the activity. initView makes no
 * request, so nothing in this class asks for the coupon data.
 */
package com.fenvinex.media.ui.rongbi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.CashCouponContract;
import com.fenvinex.media.model.TicketQrcodeBean;
import com.fenvinex.media.utils.ZXingUtils;
import com.daltelor.BaseActivity;
import com.daltelor.util.GlideHelper;

public class CashCouponActivity extends BaseActivity<CashCouponContract.CashCouponView, CashCouponContract.CashCouponPresenter> implements CashCouponContract.CashCouponView {

	@BindView(R.id.tv_return)
	ImageView tvReturn;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_pic)
	ImageView ivPic;
	@BindView(R.id.tv_coupon_title)
	TextView tvCouponTitle;
	@BindView(R.id.tv_coupon_content)
	TextView tvCouponContent;
	@BindView(R.id.iv_code)
	ImageView ivCode;
	@BindView(R.id.tv_coupon_num)
	TextView tvCouponNum;
	@BindView(R.id.layout_info)
	LinearLayout layoutInfo;
	@BindView(R.id.tv_coupon_time)
	TextView tvCouponTime;
	@BindView(R.id.layout_detail)
	LinearLayout layoutDetail;
	@BindView(R.id.layout_title)
	RelativeLayout layoutTitle;

	/**
	 * Null until showCashCoupon has run, so a tap on the detail area before the data arrives
	 * passes a null extra.
	 */
	String ticketId;
	int ticketType;

	@Override
	protected int initLayoutId() {
		return R.layout.activity_cash_coupon;
	}

	@Override
	protected void initView() {

	}

	@Override
	public boolean needStatusBarTransparent() {
		return true;
	}

	@Override
	public boolean needToolbarTitle() {
		return false;
	}

	@Override
	protected CashCouponContract.CashCouponPresenter initPresenter() {
		return new CashCouponContract.CashCouponPresenter();
	}

	@OnClick({R.id.layout_detail, R.id.tv_return})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.layout_detail:
				Intent intent = new Intent(mContext, CashCouponDetailActivity.class);
				intent.putExtra("ticketId", ticketId);
				startActivity(intent);
				break;
			case R.id.tv_return:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void showCashCoupon(TicketQrcodeBean bean) {
		// Converted to a String because CashCouponDetailActivity reads the extra with
		// getStringExtra, which would not find a numeric extra.
		ticketId = String.valueOf(bean.getId());
		ticketType = bean.getTicketType();
		GlideHelper.with(mContext, bean.getStoreIcon(), 0).into(ivPic);
		tvCouponTitle.setText(bean.getStoreName());
		tvCouponContent.setText(bean.getTicketDesc());

		//二维码
		Bitmap bitmap = ZXingUtils.createQRImage(bean.getUserTicketNo(), ivCode.getWidth(), ivCode.getHeight(), null);
		ivCode.setImageBitmap(bitmap);

		tvCouponNum.setText(bean.getUserTicketNo());
		// Each "-" in the receive and expiry times becomes "." before both are put into the
		// tickets_time format string; the dash is taken literally as a regex.
		tvCouponTime.setText(String.format(getString(R.string.tickets_time), bean.getReceiveTime().replaceAll("-", "."), bean.getExpiredTime().replaceAll("-", ".")));
	}
}
