/*
 * Lists issued coupon batches with name, type label, quantity, used, unused and received counts,
 * and a status badge styled by the status text.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.graphics.Color;

import com.fenvinex.media.R;
import com.fenvinex.media.model.CouponHistoryBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

public class CouponHistoryListAdapter extends BaseRecyclerAdapter<CouponHistoryBean> {


    public CouponHistoryListAdapter(Context context) {
        super(context,R.layout.item_business_coupon,new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, CouponHistoryBean bean, int position) {
        holder.setText(R.id.tv_name,bean.getTicketName());
        // Type 1 is labelled a voucher; every other type is labelled an exchange coupon.
        if (bean.getTicketType()==1){
            holder.setText(R.id.tv_type,"代金券");
        }else {
            holder.setText(R.id.tv_type,"兑换券");
        }
        // Quantity gets a sheet suffix, so 50 becomes "50张".
        holder.setText(R.id.tv_num,String.valueOf(bean.getQuantity())+"张");
        holder.setText(R.id.tv_used_num,String.valueOf(bean.getExchangedTicket()));
        holder.setText(R.id.tv_unUse_num,String.valueOf(bean.getUsingTicket()));
        holder.setText(R.id.tv_receive_num,String.valueOf(bean.getReceivingTicket()));
        // Badge colour and background come from the exact status string: not started is blue,
        // issuing is orange and ended is gray, and unknown text takes the ended style. A null
        // status would throw, since a string switch calls hashCode on it.
        switch (bean.getTicketStatus()){
            case "未开始":
                holder.setTextColor(R.id.tv_status, Color.parseColor("#508CEE"));
                holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_coupon_start);
                break;
            case "发放中":
                holder.setTextColor(R.id.tv_status,Color.parseColor("#FF6103"));
                holder.setBackgroundRes(R.id.tv_status,R.drawable.bg_coupon_issue);
                break;
            case "已结束":
                holder.setTextColor(R.id.tv_status,Color.parseColor("#999999"));
                holder.setBackgroundRes(R.id.tv_status,R.drawable.bg_coupon_end);
                break;
            default:
                holder.setTextColor(R.id.tv_status,Color.parseColor("#999999"));
                holder.setBackgroundRes(R.id.tv_status,R.drawable.bg_coupon_end);
                break;
        }
        holder.setText(R.id.tv_status,bean.getTicketStatus());
    }
}
