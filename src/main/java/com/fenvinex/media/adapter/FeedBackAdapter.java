/*
 * Lists organizations by their label. Tapping an item's tv_feedback view opens
 * FeedBackDetailActivity, passing that organization's id as the "feedback_id" extra so the detail
 * screen knows which one was chosen.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvinex.media.R;
import com.fenvinex.media.model.GovernOrgBean;
import com.fenvinex.media.ui.personal.setting.FeedBackDetailActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

public class FeedBackAdapter extends BaseRecyclerAdapter<GovernOrgBean> {


    public FeedBackAdapter(Context context) {
        super(context, R.layout.item_feed_back_layout);
    }

    @Override
    protected void convert(ViewHolder holder, GovernOrgBean bean, int position) {
        holder.setText(R.id.tv_organization, bean.getLabel());
        holder.setOnClickListener(R.id.tv_feedback, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FeedBackDetailActivity.class);
                // The bean captured here is the one bound to this row, so each row's click sends
                // its own id.
                intent.putExtra("feedback_id", bean.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
