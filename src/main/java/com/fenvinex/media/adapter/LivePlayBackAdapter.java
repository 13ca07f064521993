/*
 * Binds LivePlayBack records into item_live_layout rows, showing the cover, title, play count and
 * duration. convert writes the views only for items whose isEmpty() returns false.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.model.LivePlayBack;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;

import java.util.ArrayList;

public class LivePlayBackAdapter extends BaseRecyclerAdapter<LivePlayBack> {
    public LivePlayBackAdapter(Context context) {
        super(context, R.layout.item_live_layout, new ArrayList<LivePlayBack>());
    }

    @Override
    protected void convert(ViewHolder holder,
                           LivePlayBack item, int position) {
        // For an item reporting isEmpty(), no view in the row is written.
        if (!item.isEmpty()) {
            Glide.with(mContext).load(item.getPlaybackPic()).into((ImageView) holder.getView(R.id.iv_cover));
            holder.setText(R.id.tv_content, item.getTitle());
            // A zero play count hides tv_count.
            if (item.getPlayNum() != 0) {
                holder.setVisible(R.id.tv_count, View.VISIBLE);
                holder.setText(R.id.tv_count, String.valueOf(item.getPlayNum()));
            } else {
                holder.setVisible(R.id.tv_count, View.GONE);
            }
            // A blank duration hides tv_time. Otherwise the string is parsed with Long.valueOf, so
            // non-numeric text throws NumberFormatException.
            if (!TextUtils.isEmpty(item.getVideoLong())) {
                holder.setVisible(R.id.tv_time, View.VISIBLE);
                holder.setText(R.id.tv_time, DateUtil.converVideoTime(Long.valueOf(item.getVideoLong())));
            } else {
                holder.setVisible(R.id.tv_time, View.GONE);
            }
        }
    }
}
