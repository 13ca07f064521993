/*
 * Binds coupons that can no longer be used, switching between two blocks in the same row by ticket
 * type. Type 1 shows the money block with the amount and a condition label on its own background;
 * type 2 shows the prize name block instead. Both fill in avatar, nickname, coupon code and
 * creation time.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.BusinessCouponBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class UnavailableTicketsAdapter extends BaseRecyclerAdapter<BusinessCouponBean> {
    public UnavailableTicketsAdapter(Context mContext) {
        super(mContext, R.layout.item_business_coupon_unavailable, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, BusinessCouponBean bean, int position) {
        // Each branch shows its own block and hides the other, so a recycled row switches between
        // the two types. Any other type value leaves the row's views untouched.
        if (bean.getTicketType() == 1) {//现金券
            holder.setVisible(R.id.layout_money, View.VISIBLE);
            holder.setVisible(R.id.layout_prizeName, View.GONE);
            GlideHelper.with(mContext, bean.getHeadPortrait(), 0).into((ImageView) holder.getView(R.id.iv_pic));
            holder.setText(R.id.tv_name, bean.getNickName());
            // The coupon number is shown after a fixed label.
            holder.setText(R.id.tv_code, "券码 " + bean.getTicketNo());
            holder.setText(R.id.tv_time, bean.getCreateTime());
            holder.setText(R.id.tv_money, String.valueOf(bean.getTicketPrice()));
            holder.setBackgroundRes(R.id.tv_condition,R.drawable.bg_business_coupon_unavailable);
            holder.setText(R.id.tv_condition, "无门槛使用");
        } else if (bean.getTicketType() == 2) {//兑换券
            holder.setVisible(R.id.layout_prizeName, View.VISIBLE);
            holder.setVisible(R.id.layout_money, View.GONE);
            GlideHelper.with(mContext, bean.getHeadPortrait(), 0).into((ImageView) holder.getView(R.id.iv_pic));
            holder.setText(R.id.tv_name, bean.getNickName());
            holder.setText(R.id.tv_code, "券码 " + bean.getTicketNo());
            holder.setText(R.id.tv_time, bean.getCreateTime());
            holder.setText(R.id.tv_prizeName, bean.getPrizeName());
        }

    }

}
