/*
 * Binds vote options in one of two layouts chosen by the typesetting field rather than by the
 * item. Value 0 puts the number and option name in separate views; value 1 joins them in one. Each
 * layout's delegate fills in its own text, then calls the shared convert for picture, ranking,
 * vote count and vote button. Every row uses the current typesetting, so set it before rows are
 * bound.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.model.VoteOptionBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.widget.recyclerview.base.ItemViewDelegate;

public class VoteOptionAdapter extends BaseRecyclerAdapter<VoteOptionBean> {
    OnOptionListener onOptionListener;
    /**
     * 0 or 1 selects a layout; for any other value neither delegate's isForViewType returns true.
     */
    int typesetting;

    public void setTypesetting(int typesetting) {
        this.typesetting = typesetting;
    }

    public void setOnOptionListener(OnOptionListener onOptionListener) {
        this.onOptionListener = onOptionListener;
    }

    public interface OnOptionListener {
        void onOption(String id);
    }

    public VoteOptionAdapter(Context mContext) {
        super(mContext);
        addItemViewDelegate(new ItemViewDelegate<VoteOptionBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_vote_option;
            }

            @Override
            public boolean isForViewType(VoteOptionBean item, int position) {
                return typesetting == 0;
            }

            @Override
            public void convert(ViewHolder holder, VoteOptionBean bean, int position) {
                // The number is followed by a fixed suffix, so number 3 shows 3 and then that
                // suffix.
                holder.setText(R.id.tvVoteOptionNumber, String.format("%s号", bean.getNumber()));
                holder.setText(R.id.tvOptionName, bean.getOptions());
                VoteOptionAdapter.this.convert(holder, bean, position);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<VoteOptionBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_vote_option1;
            }

            @Override
            public boolean isForViewType(VoteOptionBean item, int position) {
                return typesetting == 1;
            }

            @Override
            public void convert(ViewHolder holder, VoteOptionBean bean, int position) {
                holder.setText(R.id.tvVoteOptionNumber, String.format("%s号 %s", bean.getNumber(), bean.getOptions()));
                VoteOptionAdapter.this.convert(holder, bean, position);
            }
        });
    }


    @Override
    protected void convert(ViewHolder holder, VoteOptionBean bean, int position) {
        Glide.with(mContext).load(bean.getBackgroundPic()).error(R.drawable.ic_vote_option_error).into((ImageView) holder.getView(R.id.ivBackgroundPic));
        // Ranking is position plus one, zero-padded below 10: position 4 shows "05" and position 9
        // shows "10".
        int ranking = position + 1;
        if (ranking > 9) {
            holder.setText(R.id.tvRanking, String.valueOf(ranking));
        } else {
            holder.setText(R.id.tvRanking, String.format("0%s", ranking));
        }
        holder.setText(R.id.tvVoteNum, String.format("%s票", bean.getVoteNum()));
        // The listener is read at bind time, so one set after binding reaches only rows bound
        // afterwards.
        if (onOptionListener != null) {
            holder.setOnClickListener(R.id.tvAppVote, v -> {
                onOptionListener.onOption(bean.getId());
            });
        }
    }
}
