/*
 * Binds one attendance statistics row per person: avatar, nickname and work days, plus three
 * counters whose captions and values depend on the type field. Type 1 shows early-leave, late and
 * absence figures. Type 2 reuses the same three views for rest days, abnormal count and blank
 * count.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.WorkStatisticsBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

public class WorkPersonalAdapter extends BaseRecyclerAdapter<WorkStatisticsBean> {
    /**
     * This defaults to 0, which sets none of the three counter captions or values. The views then
     * keep whatever the layout or a recycled row left in them.
     */
    int type;

    public void setType(int type) {
        this.type = type;
    }

    public WorkPersonalAdapter(Context mContext) {
        super(mContext, R.layout.item_work_personal);
    }

    @Override
    protected void convert(ViewHolder holder, WorkStatisticsBean item, int position) {
        GlideHelper.with(mContext, item.getHeadPortrait(), 0).into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, item.getNickName());
        holder.setText(R.id.tv_workDay, item.getWorkDays() + "天");
        if(type==1){
            holder.setText(R.id.tv1,"早退次数");
            holder.setText(R.id.tv2,"迟到次数");
            holder.setText(R.id.tv3,"旷工天数");
            // The view ids stay fixed while their meaning changes with type. Here tv_leaveDay
            // holds early-leave counts, but under type 2 it holds rest days.
            holder.setText(R.id.tv_leaveDay, item.getLeaveDays() + "次");
            holder.setText(R.id.tv_lateDay, item.getLateDays() + "次");
            holder.setText(R.id.tv_missDay, item.getMissDays() + "天");
        }else if(type==2){
            holder.setText(R.id.tv1,"休息天数");
            holder.setText(R.id.tv2,"异常次数");
            holder.setText(R.id.tv3,"缺卡天数");
            holder.setText(R.id.tv_leaveDay, item.getRestDays() + "天");
            holder.setText(R.id.tv_lateDay, item.getAbnormalCount() + "次");
            holder.setText(R.id.tv_missDay, item.getBlankCount() + "次");
        }
    }
}
