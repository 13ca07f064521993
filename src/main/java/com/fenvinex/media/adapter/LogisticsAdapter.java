/*
 * Draws a logistics timeline in which each ListBean row shows its status and time. The first row
 * is highlighted with a red status dot and #FF6103 text, and its iv_line1 is hidden. Later rows
 * get a gray dot and #999999 text. A one-item list gets the same styling as the first row of a
 * longer list.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.graphics.Color;

import com.fenvinex.media.R;
import com.fenvinex.media.model.LogisticsBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

public class LogisticsAdapter extends BaseRecyclerAdapter<LogisticsBean.ListBean> {

    public LogisticsAdapter(Context context) {
        super(context, R.layout.item_logistics);
    }

    @Override
    protected void convert(ViewHolder holder, LogisticsBean.ListBean bean, int position) {
        holder.setText(R.id.tv_status, bean.getStatus());
        holder.setText(R.id.tv_time, bean.getTime());

        // Both connector lines are reset to visible because rows are reused. Only the first row
        // hides iv_line1, and later rows keep both lines.
        holder.setVisible(R.id.iv_line1, true);
        holder.setVisible(R.id.iv_line2, true);

        // The single-item branch applies exactly the same settings as the position 0 case below.
        if (mDatas.size() == 1) {
            holder.setVisible(R.id.iv_line1, false);
            holder.setBackgroundRes(R.id.iv_status, R.drawable.shape_logistics_red);
            holder.setTextColor(R.id.tv_status, Color.parseColor("#FF6103"));
            holder.setTextColor(R.id.tv_time, Color.parseColor("#FF6103"));
        }else {
            if (position == 0) {
                holder.setBackgroundRes(R.id.iv_status, R.drawable.shape_logistics_red);
                holder.setVisible(R.id.iv_line1, false);
                holder.setTextColor(R.id.tv_status, Color.parseColor("#FF6103"));
                holder.setTextColor(R.id.tv_time, Color.parseColor("#FF6103"));
            }else {
                holder.setBackgroundRes(R.id.iv_status, R.drawable.shape_logistics_gray);
                holder.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
                holder.setTextColor(R.id.tv_time, Color.parseColor("#999999"));
            }
        }
    }
}
