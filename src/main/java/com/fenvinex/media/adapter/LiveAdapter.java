/*
 * Binds LiveBean items into item_live_layout rows, choosing which picture and fields to show from
 * a mode flag set through setType. The adapter starts with an empty list, and convert fills one
 * recycled row per item.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.model.LiveBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

public class LiveAdapter extends BaseRecyclerAdapter<LiveBean> {
    /**
     * Mode flag, read on every bind. A value of 1 selects the live layout, and any other value,
     * including the default 0, selects the notice layout. setType does not refresh the list, so
     * only rows bound afterwards change.
     */
    private int mType;

    public void setType(int type){
        mType = type;
    }

    public LiveAdapter(Context context) {
        super(context, R.layout.item_live_layout, new ArrayList<LiveBean>());
    }

    @Override
    protected void convert(ViewHolder holder,
                           LiveBean item, int position) {
        // Mode 1 shows the live cover picture and the watch count in tv_hot.
        if (mType ==1) {
            Glide.with(mContext).load(item.getLiveSeedingPic()).into((ImageView) holder.getView(R.id.iv_cover));
            holder.setText(R.id.tv_content, item.getTitle());
            holder.setText(R.id.tv_hot, String.valueOf(item.getWatchNum()));
        }else {

            Glide.with(mContext).load(item.getNoticePic()).into((ImageView) holder.getView(R.id.iv_cover));
            holder.setText(R.id.tv_content, item.getTitle());
        }
    }

}
