/*
 * Takes payment for an order whose number, item count and price come in as intent extras. The user
 * chooses one of two pay layouts, and paying calls the presenter's aliPay or wxPay with the order
 * number. Success comes back either through the presenter's aliPaySuccess callback or as a
 * WxPayResult posted on EventBus, and both paths toast, open OrderListActivity and finish. The
 * activity joins EventBus in initView and leaves it in onDestroy.
 */
package com.fenvinex.media.ui.store;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.PaymentContract;
import com.fenvinex.media.model.WxPayResult;
import com.fenvinex.media.ui.personal.order.OrderListActivity;
import com.daltelor.BaseActivity;
import com.daltelor.widget.CustomToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentActivity extends BaseActivity<PaymentContract.PaymentView
        , PaymentContract.PaymentPresenter> implements PaymentContract.PaymentView {
    @BindView(R.id.layout_wxPay)
    LinearLayout layoutWxPay;
    @BindView(R.id.layout_aliPay)
    LinearLayout layoutAliPay;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_status_ali)
    ImageView ivStatusAli;
    @BindView(R.id.iv_status_wx)
    ImageView ivStatusWx;
    int num;
    /**
     * Starts at 0 to match the aliPay layout being selected in initView. The two layout clicks
     * keep this value and the selected layout in step.
     */
    int payType = 0; // 0 支付宝支付 1 微信支付
    double price;
    String orderNum;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_pay_ment;
    }

    @Override
    protected void initView() {
        // The isRegistered check keeps a second initView call from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setPageTitle("支付");
        layoutAliPay.setSelected(true);
        num = getIntent().getIntExtra("num", 0);
        price = getIntent().getDoubleExtra("price", 0.0);
        orderNum = getIntent().getStringExtra("orderNum");
        // The raw double is concatenated, so 12.5 shows as "￥12.5" and 10.0 as "￥10.0".
        tvPrice.setText("￥" + price);
        tvNum.setText(num + "件商品 支付金额");
    }

    @Override
    protected PaymentContract.PaymentPresenter initPresenter() {
        return new PaymentContract.PaymentPresenter();
    }

    @OnClick({R.id.layout_wxPay, R.id.tv_toPay, R.id.layout_aliPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //微信支付
            case R.id.layout_wxPay:
                layoutAliPay.setSelected(false);
                layoutWxPay.setSelected(true);
                payType = 1;
                break;
            // 支付宝支付
            case R.id.layout_aliPay:
                layoutAliPay.setSelected(true);
                layoutWxPay.setSelected(false);
                payType = 0;
                break;

            // The second argument passed to the presenter equals payType, 0 for aliPay and 1 for
            // wxPay.
            case R.id.tv_toPay:
                if (payType == 0)
                    presenter.aliPay(orderNum,0);
                else
                    presenter.wxPay(orderNum,1);
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread so the toast and navigation run there. Any error code other
     * than 0 is ignored and the page stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayResult result) {
        if (result.getErrCode() == 0) {
            CustomToast.showNonIconToast(mContext, "支付成功");
            startActivity(new Intent(mContext, OrderListActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void aliPaySuccess() {
        CustomToast.showNonIconToast(mContext, "支付成功");
        startActivity(new Intent(mContext, OrderListActivity.class));
        finish();
    }
}
