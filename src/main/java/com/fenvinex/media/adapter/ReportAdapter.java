/*
 * Binds report reasons to rows that show only the reason text. The adapter starts from an empty
 * list handed to the base adapter.
 */
package com.fenvinex.media.adapter;

import android.content.Context;

import com.fenvinex.media.R;
import com.fenvinex.media.model.ReasonBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

public class ReportAdapter extends BaseRecyclerAdapter<ReasonBean> {
    public ReportAdapter(Context context) {
        super(context, R.layout.item_report, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, ReasonBean data, int position) {
        holder.setText(R.id.tv_reson,data.getReason());
    }
}
