/*
 * Shows invoice records, one per row: number, code, billing date, price after a yuan sign, and
 * phone.
 */
package com.fenvinex.media.adapter;

import android.content.Context;

import com.fenvinex.media.R;
import com.fenvinex.media.model.LotteryBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

public class LotteryAdapter extends BaseRecyclerAdapter<LotteryBean> {

    public LotteryAdapter(Context context) {
        super(context, R.layout.item_lottery, new ArrayList());
    }

    @Override
    protected void convert(ViewHolder holder, LotteryBean bean, int position) {
        holder.setText(R.id.tv_invoice_number, bean.getNumber());
        holder.setText(R.id.tv_invoice_code, bean.getCode());
        // Every dash in the billing date becomes a dot, so yyyy-MM-dd prints as yyyy.MM.dd. The
        // date must be non-null.
        holder.setText(R.id.tv_invoice_date, bean.getBillingDate().replaceAll("-", "."));
        holder.setText(R.id.tv_invoice_money, "￥" + bean.getPrice());
        holder.setText(R.id.tv_invoice_phone, bean.getPhone());
    }
}
