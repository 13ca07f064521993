/*
 * Renders one attendance punch record per row: a status dot, the valid punch window, the actual
 * punch time, status badges, an outside-work address and a remark. The type field picks between
 * two rule sets. Type 1 maps status codes 1, 0, -1 and -2 to badge text and styles, while type 2
 * shows only a normal badge for statuses 0 and 1. Each bind first makes the four optional views
 * visible, then hides what the item does not need.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.WorkStatusBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

public class WorkCalendarAdapter extends BaseRecyclerAdapter<WorkStatusBean.Times> {

    /**
     * This is package-private and defaults to 0. At 0, convert only resets visibility and sets no
     * text.
     */
    int type;

    public void setType(int type) {
        this.type = type;
    }

    public WorkCalendarAdapter(Context mContext) {
        super(mContext, R.layout.item_work_calendar, new ArrayList());
    }

    @Override
    protected void convert(ViewHolder holder, WorkStatusBean.Times item, int position) {
        View viewStatus = holder.getView(R.id.view_status);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvWorkTime = holder.getView(R.id.tv_work_time);
        TextView tvWorkTimeStatus1 = holder.getView(R.id.tv_work_time_status1);
        TextView tvWorkTimeStatus2 = holder.getView(R.id.tv_work_time_status2);
        TextView tvPlace = holder.getView(R.id.tv_place);
        TextView tvReason = holder.getView(R.id.tv_reason);

        // Rows are recycled, so visibility must be reset here before the branches below turn views
        // off. Without this a row could inherit a hidden badge from the item it last showed.
        tvWorkTimeStatus1.setVisibility(View.VISIBLE);
        tvWorkTimeStatus2.setVisibility(View.VISIBLE);
        tvPlace.setVisibility(View.VISIBLE);
        tvReason.setVisibility(View.VISIBLE);
        if (type == 1) {
            // With isOutside 1, status 1 shows only an outside-work badge. Otherwise it shows a
            // normal badge. The second badge is hidden in both cases.
            if (item.getStatus() == 1) {//正常
                if (item.getIsOutside() == 1) { //外勤
                    viewStatus.setBackgroundResource(R.drawable.shape_round_work_normal);
                    tvWorkTimeStatus1.setText("外勤");
                    tvWorkTimeStatus1.setBackgroundResource(R.drawable.shape_text_work_abnormal_zi);
                    tvWorkTimeStatus2.setVisibility(View.GONE); //异常
                } else{
                    viewStatus.setBackgroundResource(R.drawable.shape_round_work_normal);
                    tvWorkTimeStatus1.setText("正常");
                    tvWorkTimeStatus1.setBackgroundResource(R.drawable.shape_text_work_normal);
                    tvWorkTimeStatus2.setVisibility(View.GONE); //异常
                }
            } else if (item.getStatus() == -1) {//缺卡
                viewStatus.setBackgroundResource(R.drawable.shape_round_work_abnormal);
                tvWorkTimeStatus1.setText("缺卡");
                tvWorkTimeStatus1.setBackgroundResource(R.drawable.shape_text_work_abnormal);
                tvWorkTimeStatus2.setVisibility(View.GONE);
            } else if (item.getStatus() == 0) { // 异常
                // For status 0 the first badge appears only for outside work, while the second
                // badge always reads abnormal (异常).
                viewStatus.setBackgroundResource(R.drawable.shape_round_work_abnormal);
                tvWorkTimeStatus1.setVisibility(View.GONE); //异常
                if(item.getIsOutside()==1){ //外勤
                    tvWorkTimeStatus1.setVisibility(View.VISIBLE); //异常
                    tvWorkTimeStatus1.setText("外勤");
                    tvWorkTimeStatus1.setBackgroundResource(R.drawable.shape_text_work_abnormal_zi);
                }
                tvWorkTimeStatus2.setText("异常");
                tvWorkTimeStatus2.setBackgroundResource(R.drawable.shape_text_work_abnormal);
            } else if(item.getStatus()==-2){
                tvWorkTimeStatus1.setVisibility(View.GONE);
                tvWorkTimeStatus2.setVisibility(View.GONE);
            }
            // Start and end times are cut to their first five characters, so "09:00:00" becomes
            // "09:00". A string shorter than five characters makes substring throw.
            if (!TextUtils.isEmpty(item.getStartTime())) {
                tvTime.setText("有效打卡时间:" + item.getStartTime().substring(0, 5) + "—" + item.getEndTime().substring(0, 5));
            } else {
                tvTime.setText("");
            }
            // With no punch time, this block overrides the badge visibility set above. Only a
            // missing-punch record (-1) keeps its first badge, and place and reason are hidden.
            // Example: status 0 with outside work had its first badge shown above, but here it is
            // hidden again.
            if (TextUtils.isEmpty(item.getWorkTime())) {
                tvWorkTime.setText("打卡时间:" + "无");
                if (item.getStatus() == -1) { //缺卡
                    tvWorkTimeStatus1.setVisibility(View.VISIBLE);
                } else {
                    tvWorkTimeStatus1.setVisibility(View.GONE); //异常
                }
                tvWorkTimeStatus2.setVisibility(View.GONE);
                tvPlace.setVisibility(View.GONE);
                tvReason.setVisibility(View.GONE);
            } else {
                tvWorkTime.setText("打卡时间：" + item.getWorkTime().substring(0, 5));
                // The address shows only for outside punches; otherwise tvPlace is hidden.
                if (item.getIsOutside() == 1) { //外勤
                    tvPlace.setText(item.getAddress());
                } else {
                    tvPlace.setVisibility(View.GONE);
                }
                if(TextUtils.isEmpty(item.getOutsideReason())){
                    tvReason.setVisibility(View.GONE);
                }else{
                    tvReason.setText("备注：" + item.getOutsideReason());
                }
            }
        } else if (type == 2) {
            // Type 2 always uses the normal dot and never shows the second badge. The first badge
            // reads normal for status 0 or 1 and is hidden for any other status.
            viewStatus.setBackgroundResource(R.drawable.shape_round_work_normal);
            tvWorkTimeStatus2.setVisibility(View.GONE);
            tvWorkTime.setText("打卡时间：" + (TextUtils.isEmpty(item.getWorkTime()) ? "无" : item.getWorkTime().substring(0, 5)));
            if (item.getStatus() == 0 || item.getStatus() == 1) {
                tvWorkTimeStatus1.setText("正常");
                tvWorkTimeStatus1.setBackgroundResource(R.drawable.shape_text_work_normal);
            } else {
                tvWorkTimeStatus1.setVisibility(View.GONE);
            }
            if (item.getIsOutside() == 1) { //外勤
                tvPlace.setText(item.getAddress());
            } else {
                tvPlace.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(item.getOutsideReason())){
                tvReason.setVisibility(View.GONE);
            }else{
                tvReason.setText("备注：" + item.getOutsideReason());
            }

        }
    }

}
