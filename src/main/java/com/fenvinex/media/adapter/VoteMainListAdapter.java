/*
 * Binds vote entries, showing each one's title and its background picture, loaded through
 * GlideHelper into ivBg.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.VoteBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

public class VoteMainListAdapter extends BaseRecyclerAdapter<VoteBean> {
    public VoteMainListAdapter(Context mContext) {
        super(mContext, R.layout.item_votelist);
    }

    @Override
    protected void convert(ViewHolder holder, VoteBean voteBean, int position) {
        holder.setText(R.id.tvVoteTitle, voteBean.getTitle());
        GlideHelper.with(mContext, voteBean.getBackgroundPic(), 4).into((ImageView) holder.getView(R.id.ivBg));
    }
}
