/*
 * Lists coin transactions with reason, time and a signed amount.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.graphics.Color;

import com.fenvinex.media.R;
import com.fenvinex.media.model.CoinRecordsBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

public class CoinRecordAdapter extends BaseRecyclerAdapter<CoinRecordsBean> {

    public CoinRecordAdapter(Context context) {
        super(context, R.layout.item_coin_record, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, CoinRecordsBean item, int position) {
        holder.setText(R.id.tv_reason, item.getTypeStr());
        holder.setText(R.id.tv_time,item.getCreateTime());
        // Direction 1 is shown as income in red with a plus sign, any other direction in green
        // with a minus sign; for example rbNumber 20 gives "+20" or "-20". The colour is set on
        // every bind, so recycled rows take the right one.
        if (item.getDirection()==1){
            holder.setTextColor(R.id.tv_money, Color.parseColor("#EA2020"));
            holder.setText(R.id.tv_money,"+"+item.getRbNumber());
        }else {
            holder.setTextColor(R.id.tv_money,Color.parseColor("#3F9815"));
            holder.setText(R.id.tv_money,"-"+item.getRbNumber());
        }
    }
}
