/*
 * Lists reply entries with two row layouts chosen by showType: 1 uses item_reply_layout and 2 uses
 * item_reply_layout_two. Both delegates call the adapter's own convert, so either layout gets the
 * same fields: title, cover, play count and, when present, the formatted video length.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.model.ReplyBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;
import com.daltelor.widget.recyclerview.base.ItemViewDelegate;

public class ReplyAdapter extends BaseRecyclerAdapter<ReplyBean> {
    public ReplyAdapter(Context context) {
        // The context-only super constructor is used because the layout is picked per item by the
        // delegates added below.
        super(context);
        addItemViewDelegate(new ItemViewDelegate<ReplyBean>() {
            @Override
            public boolean isForViewType(ReplyBean item, int position) {
                return item.getShowType() == 1;
            }

            @Override
            public void convert(ViewHolder holder, ReplyBean data, int position) {
                // Routes to the shared binding so both layouts are filled the same way.
                ReplyAdapter.this.convert(holder, data, position);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_reply_layout;
            }
        });
        addItemViewDelegate(new ItemViewDelegate<ReplyBean>() {
            @Override
            public boolean isForViewType(ReplyBean item, int position) {
                return item.getShowType() == 2;
            }

            @Override
            public void convert(ViewHolder holder, ReplyBean data, int position) {
                ReplyAdapter.this.convert(holder, data, position);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_reply_layout_two;
            }
        });

    }

    @Override
    protected void convert(ViewHolder holder, ReplyBean data, int position) {
        holder.setText(R.id.tv_content, data.getTitle());
        Glide.with(mContext).load(data.getCover()).into((ImageView) holder.getView(R.id.iv_cover));
        // The count view is set visible on each bind, whatever state a recycled view had.
        holder.setVisible(R.id.tv_count, View.VISIBLE);
        holder.setText(R.id.tv_count, String.valueOf(data.getPlayNum()));
        // videoLong holds a number as text. Long.valueOf throws NumberFormatException if the text
        // is not numeric. When it is empty, tv_time is hidden.
        if (!TextUtils.isEmpty(data.getVideoLong())) {
            holder.setVisible(R.id.tv_time, View.VISIBLE);
            holder.setText(R.id.tv_time, DateUtil.converVideoTime(Long.valueOf(data.getVideoLong())));
        } else {
            holder.setVisible(R.id.tv_time, View.GONE);
        }
    }
}
