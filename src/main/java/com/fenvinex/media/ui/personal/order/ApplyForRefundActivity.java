/*
 * Lets the user choose between a refund only and a return with refund for one order item. The
 * intent extras "goods", "orderId" and "status" decide which option is shown. Tapping an option
 * starts ApplyForRefundDetailActivity with the same item and order id plus a type code, and
 * finishes this screen so Back skips it.
 */
package com.fenvinex.media.ui.personal.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.model.OrderDetailBean;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;

public class ApplyForRefundActivity extends BaseActivity {

    @BindView(R.id.layout_refund)
    LinearLayout layoutRefund;
    @BindView(R.id.layout_return_goods)
    LinearLayout layoutReturnGoods;

    OrderDetailBean.OrderItemInfos orderItemInfos;
    String orderId;
    /**
     * Defaults to -1 when the "status" extra is missing, which matches neither branch in initView.
     */
    int status;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_apply_for_refund;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        setPageTitle("申请退款");
        orderItemInfos = (OrderDetailBean.OrderItemInfos) getIntent().getSerializableExtra("goods");
        orderId = getIntent().getStringExtra("orderId");
        status = getIntent().getIntExtra("status", -1);
        // The refund option shows when status is 1 or goodsType is 1, and the return option only
        // when status is 2 and goodsType is not 1. If status is not 1, the "goods" extra must be
        // present, because getGoodsType is then called on it.
        if (status == 1 || orderItemInfos.getGoodsType() == 1) {
            layoutRefund.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            layoutReturnGoods.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.layout_refund, R.id.layout_return_goods})
    public void onViewClicked(View view) {
        Intent intent = new Intent(mContext, ApplyForRefundDetailActivity.class);
        switch (view.getId()) {
            case R.id.layout_refund:
                // The detail screen reads "type" with default 0, so 0 selects the refund flow and
                // 1 the return flow.
                intent.putExtra("type", 0);
                intent.putExtra("goods", orderItemInfos);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
                break;
            case R.id.layout_return_goods:
                intent.putExtra("type", 1);
                intent.putExtra("goods", orderItemInfos);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
                break;
        }
    }
}
