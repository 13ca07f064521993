/*
 * Shows a merchant's available coupons, switching each row between a cash layout and an exchange
 * layout by ticket type; both show the holder's avatar, nickname, code and creation time.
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

//商家可用优惠券adapter
public class AvailableTicketsAdapter extends BaseRecyclerAdapter<BusinessCouponBean> {

    public AvailableTicketsAdapter(Context context) {
        super(context,R.layout.item_business_coupon_available,new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, BusinessCouponBean bean, int position) {
        // Type 1 shows the money block with ticketPrice and a no-threshold label and hides the
        // prize block; type 2 does the reverse and shows prizeName. Any other type sets nothing,
        // so a recycled row keeps the values of the coupon it showed before.
        if (bean.getTicketType()==1){//现金券
            holder.setImageResource(R.id.iv_bg,R.drawable.bg_cash_available);
            holder.setVisible(R.id.layout_money,View.VISIBLE);
            holder.setVisible(R.id.layout_prizeName,View.GONE);
            GlideHelper.with(mContext, bean.getHeadPortrait(),0).into((ImageView) holder.getView(R.id.iv_pic));
            holder.setText(R.id.tv_name,bean.getNickName());
            // The code line gets a fixed label prefix, so ticketNo 8812 appears as the label, a
            // space, then 8812.
            holder.setText(R.id.tv_code,"券码 "+bean.getTicketNo());
            holder.setText(R.id.tv_time,bean.getCreateTime());
            holder.setText(R.id.tv_money,String.valueOf(bean.getTicketPrice()));
            holder.setBackgroundRes(R.id.tv_condition,R.drawable.bg_coupon_available);
            holder.setText(R.id.tv_condition,"无门槛使用");

        }else if (bean.getTicketType()==2){//兑换券
            holder.setImageResource(R.id.iv_bg,R.drawable.bg_exchange_available);
            holder.setVisible(R.id.layout_prizeName,View.VISIBLE);
            holder.setVisible(R.id.layout_money,View.GONE);
            GlideHelper.with(mContext, bean.getHeadPortrait(),0).into((ImageView) holder.getView(R.id.iv_pic));
            holder.setText(R.id.tv_name,bean.getNickName());
            holder.setText(R.id.tv_code,"券码 "+bean.getTicketNo());
            holder.setText(R.id.tv_time,bean.getCreateTime());
            holder.setText(R.id.tv_prizeName,bean.getPrizeName());
        }

    }

}
