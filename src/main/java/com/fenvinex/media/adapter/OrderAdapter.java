/*
 * An order list in which each row shows the order number, a status label, left and right action
 * buttons chosen by status, a nested list of the order's items, the item count and the total. Each
 * row reuses one nested OrderItemAdapter, which it feeds the order's items, status and appraise
 * flag on every bind. Tapping an item opens OrderDetailActivity for that order. Tapping the left
 * or right button reports the row position to an optional button listener, which decides what the
 * action means.
 */
package com.fenvinex.media.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvinex.media.R;
import com.fenvinex.media.model.OrderDetailBean;
import com.fenvinex.media.ui.personal.order.OrderDetailActivity;
import com.daltelor.BaseArgument;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

/**
 * @description 订单适配器
 */
public class OrderAdapter extends BaseRecyclerAdapter<OrderDetailBean> {
    public OrderAdapter(Context context) {
        super(context, R.layout.item_order, new ArrayList<>());
    }

    /**
     * 设置订单按钮点击事件
     */
    private OrderButtonOnClickListener mOrderButtonOnClickListener;

    /**
     * Optional: without a listener, button taps are ignored.
     */
    public void setOrderButtonOnClickListener(OrderButtonOnClickListener orderButtonOnClickListener) {
        mOrderButtonOnClickListener = orderButtonOnClickListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(ViewHolder holder, final OrderDetailBean bean, final int position) {
        //设置订单号
        holder.setText(R.id.tv_goods_no, "订单号：" + bean.getOrderNum());
        //根据订单状态设置状态文字和按钮
        String status = "";
        // Both buttons are made visible first because holders are reused and several cases below
        // hide one of them.
        holder.setVisible(R.id.tv_left, View.VISIBLE);
        holder.setVisible(R.id.tv_right, View.VISIBLE);

        // A status outside the listed cases leaves the label empty, and both buttons stay visible
        // with whatever text the recycled holder last had.
        switch (bean.getStatus()) {
            //退款中
            case -3:
                status = "退款中";
                holder.setText(R.id.tv_left, "退款中");
                holder.setVisible(R.id.tv_right, View.GONE);
                break;
            //已取消
            case -5:
                status = "已取消";
                holder.setText(R.id.tv_left, "删除订单");
                holder.setVisible(R.id.tv_right, View.GONE);
                break;
            //退款成功
            case 3:
                status = "退款成功";
                holder.setText(R.id.tv_left, "删除订单");
                holder.setVisible(R.id.tv_right, View.GONE);
                break;
            //待付款
            case 0:
                status = "待付款";
                holder.setText(R.id.tv_left, "取消订单");
                holder.setText(R.id.tv_right, "去付款");
                break;
            //待发货
            case 1:
                status = "待发货";
                holder.setVisible(R.id.tv_left, View.GONE);
                holder.setText(R.id.tv_right, "提醒发货");
                break;
            //待收货
            case 2:
                status = "待收货";
                // Only the first item's goods type is checked, so the item list must be non-empty.
                // A goods type of 1 hides the logistics button and any other value shows it.
                if (bean.getOrderItemInfos().get(0).getGoodsType() == 1) {
                    holder.setVisible(R.id.tv_left, View.GONE);
                } else {
                    holder.setText(R.id.tv_left, "查看物流");
                }
                holder.setText(R.id.tv_right, "确认收货");
                break;
            //待评价或已完成
            case 5:
                // An isAppraise value other than 0 or 1 leaves the status empty and both buttons
                // visible.
                if (bean.getIsAppraise() == 0) {
                    status = "待评价";
                    holder.setVisible(R.id.tv_left, View.GONE);
                    holder.setText(R.id.tv_right, "去评价");
                } else if (bean.getIsAppraise() == 1) {
                    status = "已完成";
                    holder.setText(R.id.tv_left, "删除订单");
                    holder.setVisible(R.id.tv_right, View.GONE);
                }
                break;
        }
        holder.setText(R.id.tv_goods_status, status);
        //设置订单与商品的关联
        final RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.rv_data);
        // The nested adapter is created once per row view and stored on its RecyclerView, so later
        // binds reuse it instead of building a new one.
        OrderItemAdapter mGoodsItemAdapter = (OrderItemAdapter) mRecyclerView.getAdapter();
        if (mGoodsItemAdapter == null) {

            // The constructor's item callback does nothing; item taps go through the listener set
            // below.
            mGoodsItemAdapter = new OrderItemAdapter(mContext, 1, itemPosition -> {
            });
            //设置管理器
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.setAdapter(mGoodsItemAdapter);
        }

        // The listener is replaced on every bind so that it captures this row's order id rather
        // than the id of a row the view showed before.
        mGoodsItemAdapter.setOnItemClickListener((view, holder1, itemPosition) -> {
            Intent mIntent = new Intent(mContext, OrderDetailActivity.class);
            mIntent.putExtra("argument", new BaseArgument(bean.getId()));
            mContext.startActivity(mIntent);
        });
        // The items are set before status and appraise state, which follow on the next lines.
        mGoodsItemAdapter.setDatas(bean.getOrderItemInfos());

        //设置状态保存部分 代表订单状态
        mGoodsItemAdapter.setStatus(bean.getStatus());
        // The nested adapter gets the same status and appraise values that chose this row's
        // buttons.
        mGoodsItemAdapter.setIsAppraise(bean.getIsAppraise());
        //设置商品数量 带上合计符号
        holder.setText(R.id.tv_goods_num, "共" + bean.getOrderItemInfos().size() + "件商品 合计:￥");
        //设置总价
        holder.setText(R.id.tv_goods_price, String.valueOf(bean.getTotal()));
        // Both buttons report the bind-time position, and the listener decides what the action
        // means for the current status.
        holder.setOnClickListener(R.id.tv_left, v -> {
            if (mOrderButtonOnClickListener != null) {
                mOrderButtonOnClickListener.onLeftClick(position);
            }
        });

        holder.setOnClickListener(R.id.tv_right, v -> {
            if (mOrderButtonOnClickListener != null) {
                mOrderButtonOnClickListener.onRightClick(position);
            }
        });

    }

    /**
     * @description 按钮点击接口
     */
    public interface OrderButtonOnClickListener {
        /**
         * Receives the adapter position of the row whose left button was tapped.
         */
        void onLeftClick(int postion);

        void onRightClick(int postion);
    }
}
