/*
 * Renders unavailable coupons from TicketsBean.InvalidTickets using the unavailable-style row. The
 * ticket type picks the variant. Type 1 has an amount, a condition badge and the cash background.
 * Type 2 hides the amount block and uses the exchange background. Types other than 1 and 2 set
 * nothing on the row.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.TicketsBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class InvalidTicketsAdapter extends BaseRecyclerAdapter<TicketsBean.InvalidTickets> {

    public InvalidTicketsAdapter(Context context) {
        super(context, R.layout.item_coupon_unavailable, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, TicketsBean.InvalidTickets mytickets, int item) {
        // Type 1 shows layout_money with the price and gives tv_condition the unavailable badge
        // background.
        if (mytickets.getTicketType() == 1) {
            holder.setImageResource(R.id.iv_bg, R.drawable.bg_item_cash_coupon_unavailable);
            holder.setVisible(R.id.layout_money,View.VISIBLE);
            GlideHelper.with(mContext,mytickets.getStoreIcon(),8).into((ImageView) holder.getView(R.id.iv_pic));
            holder.setText(R.id.tv_name,mytickets.getStoreName());
            holder.setText(R.id.tv_condition,mytickets.getTicketDesc());
            holder.setBackgroundRes(R.id.tv_condition,R.drawable.bg_coupon_unavailable);
            // replaceAll("-", ".") swaps every hyphen for a dot, so a time like a-b-c shows as
            // a.b.c. The receive and expire times are joined with an em dash to form the validity
            // range.
            holder.setText(R.id.tv_time,mytickets.getReceiveTime().replaceAll("-",".")+"—"+mytickets.getExpiredTime().replaceAll("-","."));
            holder.setText(R.id.tv_money,String.valueOf(mytickets.getPrice()));
        } else if (mytickets.getTicketType() == 2) {
            holder.setImageResource(R.id.iv_bg, R.drawable.bg_item_exchange_coupon_unavailable);
            holder.setVisible(R.id.layout_money,View.GONE);
            GlideHelper.with(mContext,mytickets.getStoreIcon(),8).into((ImageView) holder.getView(R.id.iv_pic));
            holder.setText(R.id.tv_name,mytickets.getStoreName());
            holder.setText(R.id.tv_condition,mytickets.getTicketDesc());
            holder.setText(R.id.tv_time,mytickets.getReceiveTime().replaceAll("-",".")+"—"+mytickets.getExpiredTime().replaceAll("-","."));
        }

    }
}
