/*
 * Binds order line items into item_order_item rows showing cover, name, spec, price and an
 * optional action button whose label follows the item's refund state. The order-level status and
 * isAppraise values are set through their setters and apply to every row, so they need to be set
 * before the rows are bound. Button taps are forwarded with the row position to
 * OrderItemButtonOnClickListener.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.OrderDetailBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class OrderItemAdapter extends BaseRecyclerAdapter<OrderDetailBean.OrderItemInfos> {
    private int isAppraise;
    private int status;
    public void setIsAppraise(int isAppraise) {
        this.isAppraise = isAppraise;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int type;
    public OrderItemAdapter(Context context, int type,OrderItemButtonOnClickListener orderItemButtonOnClickListener) {
        super(context, R.layout.item_order_item, new ArrayList<>());
        mOrderItemButtonOnClickListener = orderItemButtonOnClickListener;
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, final OrderDetailBean.OrderItemInfos data, final int position) {
        // A type of 1 hides the button on every row, whatever the status.
        if (type == 1) {
            holder.setVisible(R.id.tv_bt, false);
        } else {
            // The button appears only for order status 1, 2 or -3, or for status 5 when isAppraise
            // is 1. Its label then comes from the item's refund status, such as "审核中" for 0 or
            // "退款成功" for 2.
            if (status == 2
                    ||(status == 5 && isAppraise == 1)
                    || status==-3
                    || status==1) {
                holder.setVisible(R.id.tv_bt, true);
                switch (data.getRefundStatus()) {

                    case 0:
                        holder.setText(R.id.tv_bt, "审核中");
                        break;
                    case 1:
                        holder.setText(R.id.tv_bt, "上传物流");
                        break;
                    case -1:
                        holder.setText(R.id.tv_bt, "拒绝申请");
                        break;
                    case 2:
                        holder.setText(R.id.tv_bt, "退款成功");
                        break;
                    // An item with refund status -5 in an order with status 5 and isAppraise 1
                    // gets no button; otherwise the button offers a return request.
                    case -5:
                        if (status == 5&& isAppraise == 1){
                            holder.setVisible(R.id.tv_bt, false);
                        }else {
                            holder.setText(R.id.tv_bt, "申请退货");
                        }
                        break;
                }
            } else {
                holder.setVisible(R.id.tv_bt, false);
            }
        }
        GlideHelper.with(mContext, data.getGoodsCover(),8).into((ImageView)holder.getView(R.id.iv_goods_pic));
        holder.setText(R.id.tv_goods_name, data.getGoodsName());
        // Only goods type 0 shows the chosen specification; other types show just the quantity.
        if (data.getGoodsType()==0){
            holder.setText(R.id.tv_goods_spec, "已选规格 “" + data.getGoodsSpecification() + "” X " + data.getQuantity());
        }else {
            holder.setText(R.id.tv_goods_spec, "X " + data.getQuantity());
        }
        // Shipping is subtracted from the item total; for example, a total of 110 with 10 shipping
        // shows ￥100.
        holder.setText(R.id.tv_goods_price, "￥" + (data.getItemTotal() - data.getItemShipPrice()));
        holder.setOnClickListener(R.id.tv_bt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (mOrderItemButtonOnClickListener!=null){
                    mOrderItemButtonOnClickListener.onClickListener(position);
                }
            }
        });
    }

    private OrderItemButtonOnClickListener mOrderItemButtonOnClickListener;

    public interface OrderItemButtonOnClickListener {
        void onClickListener(int position);
    }
}
