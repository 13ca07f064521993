/*
 * Binds one row per like or share record with the user's avatar, nickname and the record's
 * creation time passed through DateUtil.getTimeInterval.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.ZanShareBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;

public class ZanShareAdapter extends BaseRecyclerAdapter<ZanShareBean> {

    public ZanShareAdapter(Context mContext) {
        super(mContext, R.layout.item_zanshare);
    }

    @Override
    protected void convert(ViewHolder holder, ZanShareBean item, int position) {
        GlideHelper.with(mContext, item.getUserHead(), 0).into((ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getNickName());
        // The raw createTime is never shown; only the string getTimeInterval builds from it.
        holder.setText(R.id.tv_time, DateUtil.getTimeInterval(item.getCreateTime()));
    }
}
