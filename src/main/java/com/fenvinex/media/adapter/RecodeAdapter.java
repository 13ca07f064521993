/*
 * Shows each ReplyRecord as a row with its creation time, score and nickname.
 */
package com.fenvinex.media.adapter;

import android.content.Context;

import com.fenvinex.media.R;
import com.fenvinex.media.model.ReplyRecord;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

public class RecodeAdapter extends BaseRecyclerAdapter<ReplyRecord> {
    public RecodeAdapter(Context context) {
        super(context, R.layout.item_detail_recode, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, ReplyRecord data, int position) {
        holder.setText(R.id.tv_time,data.getCreateTime());
        // Concatenating with an empty string passes the score to setText as text.
        holder.setText(R.id.tv_grade,""+data.getScore());
        holder.setText(R.id.tv_nickname,data.getNickName());

    }
}
