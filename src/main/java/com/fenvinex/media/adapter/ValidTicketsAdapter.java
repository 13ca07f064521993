/*
 * Binds usable coupons, picking the background art and visible views by ticket type. Type 1 is
 * cash with amount and condition, and type 2 is exchange without the money block. Any other value
 * is drawn as a cash-style row with neither condition nor amount. Every branch fills in store
 * icon, store name and a validity range.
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

public class ValidTicketsAdapter extends BaseRecyclerAdapter<TicketsBean.ValidTickets> {

    public ValidTicketsAdapter(Context mContext) {
        super(mContext, R.layout.item_coupon_available, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, TicketsBean.ValidTickets validTickets, int position) {
        // The last branch hides tv_condition and tv_money. The type 1 branch sets them back to
        // visible on a recycled row.
        if (validTickets.getTicketType() == 1) {//现金券
            holder.setImageResource(R.id.iv_bg, R.drawable.bg_item_cash_coupon);
            holder.setVisible(R.id.layout_money, View.VISIBLE);
            GlideHelper.with(mContext, validTickets.getStoreIcon(), 8).into((ImageView) holder.getView(R.id.iv_pic));
            holder.setText(R.id.tv_name, validTickets.getStoreName());
            holder.setText(R.id.tv_condition, validTickets.getTicketDesc());
            holder.setVisible(R.id.tv_condition, View.VISIBLE);
            holder.setBackgroundRes(R.id.tv_condition,R.drawable.bg_coupon_available);
            // Each hyphen in both times becomes a dot and the two are joined by a dash, so "12-34"
            // and "56-78" become "12.34—56.78". replaceAll takes a regex, but a lone hyphen
            // matches only itself.
            holder.setText(R.id.tv_time, validTickets.getReceiveTime().replaceAll("-", ".") + "—" + validTickets.getExpiredTime().replaceAll("-", "."));
            holder.setText(R.id.tv_money, String.valueOf(validTickets.getPrice()));
            holder.setVisible(R.id.tv_money, View.VISIBLE);
        } else if (validTickets.getTicketType() == 2) {//兑换券
            holder.setImageResource(R.id.iv_bg, R.drawable.bg_item_exchange_coupon);
            // Type 2 hides the whole money block, so tv_money itself is not touched in this
            // branch.
            holder.setVisible(R.id.layout_money, View.GONE);
            GlideHelper.with(mContext, validTickets.getStoreIcon(), 8).into((ImageView) holder.getView(R.id.iv_pic));
            holder.setText(R.id.tv_name, validTickets.getStoreName());
            holder.setText(R.id.tv_condition, validTickets.getTicketDesc());
            holder.setVisible(R.id.tv_condition, View.VISIBLE);
            holder.setText(R.id.tv_time, validTickets.getReceiveTime().replaceAll("-", ".") + "—" + validTickets.getExpiredTime().replaceAll("-", "."));
        }else {
            holder.setImageResource(R.id.iv_bg, R.drawable.bg_item_cash_coupon);
            // This branch shows the money block but hides tv_money inside it further down.
            holder.setVisible(R.id.layout_money, View.VISIBLE);
            GlideHelper.with(mContext, validTickets.getStoreIcon(), 8).into((ImageView) holder.getView(R.id.iv_pic));
            holder.setText(R.id.tv_name, validTickets.getStoreName());
            holder.setVisible(R.id.tv_condition, View.GONE);
            holder.setText(R.id.tv_time, validTickets.getReceiveTime().replaceAll("-", ".") + "—" + validTickets.getExpiredTime().replaceAll("-", "."));
            holder.setVisible(R.id.tv_money, View.GONE);
        }
    }
}
