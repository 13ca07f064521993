/*
 * Binds playback video entries (LivePlayBack.VideosBean) into the same item_live_layout rows used
 * for live items. The cover, play icon, play count and duration are each shown or hidden depending
 * on which fields are present. Every optional view is set to VISIBLE or GONE on each bind because
 * rows are recycled.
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

public class LiveBackAdapter extends BaseRecyclerAdapter<LivePlayBack.VideosBean> {
    public LiveBackAdapter(Context context) {
        super(context, R.layout.item_live_layout, new ArrayList<LivePlayBack.VideosBean>());
    }

    @Override
    protected void convert(ViewHolder holder, LivePlayBack.VideosBean item, int position) {
        // A non-empty video picture loads the cover and shows the play overlay icon.
        if (!TextUtils.isEmpty(item.getVideoPic())) {
            Glide.with(mContext).load(item.getVideoPic()).into((ImageView) holder.getView(R.id.iv_cover));
            holder.setVisible(R.id.iv_play, View.VISIBLE);
        } else {
            // Loading a null model makes Glide clear the target, so a recycled row does not keep
            // the previous item's cover.
            Glide.with(mContext).load((String) null).into((ImageView) holder.getView(R.id.iv_cover));
            holder.setVisible(R.id.iv_play, View.GONE);
        }
        holder.setText(R.id.tv_content, item.getTitle());
        //播放次数
        if (item.getPlayNum() != 0) {
            holder.setVisible(R.id.tv_count, View.VISIBLE);
            holder.setText(R.id.tv_count, String.valueOf(item.getPlayNum()));
        } else {
            holder.setVisible(R.id.tv_count, View.GONE);
        }
        if (!TextUtils.isEmpty(item.getVideoLong())) {
            holder.setVisible(R.id.tv_time, View.VISIBLE);
            // videoLong is a numeric string parsed with Long.valueOf before it is passed to
            // DateUtil.converVideoTime. For example, "125" becomes 125L. Non-numeric text throws
            // NumberFormatException.
            holder.setText(R.id.tv_time, DateUtil.converVideoTime(Long.valueOf(item.getVideoLong())));
        } else {
            holder.setVisible(R.id.tv_time, View.GONE);
        }
    }

}
