/*
 * Lists answer records, each with its time, title, score, a count of right and wrong answers, and
 * a tag showing whether the exam was a topic exam or a video exam.
 */
package com.fenvinex.media.adapter;

import android.content.Context;

import com.fenvinex.media.R;
import com.fenvinex.media.model.ReplyRecord;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

public class ReplyRecordAdapter extends BaseRecyclerAdapter<ReplyRecord> {
    public ReplyRecordAdapter(Context context) {
        super(context, R.layout.item_record_reply, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, ReplyRecord data, int position) {
        holder.setText(R.id.tv_time,data.getCreateTime());
        // For example, 8 right and 2 wrong give "正确8题,错误2题".
        holder.setText(R.id.tv_count,"正确"+data.getRightNum()+"题,错误"+data.getMissNum()+"题");
        holder.setText(R.id.tv_grade,""+data.getScore());
        holder.setText(R.id.tv_title,data.getTitle());
        // An examType of 1 gets the topic label and background; every other value gets the video
        // label and background.
        if (data.getExamType()==1){
            holder.setText(R.id.tv_type,"专题");
            holder.setBackgroundRes(R.id.tv_type,R.drawable.ic_reply_subject);
        }else {
            holder.setText(R.id.tv_type,"视频");
            holder.setBackgroundRes(R.id.tv_type,R.drawable.ic_reply_video);

        }
    }
}
