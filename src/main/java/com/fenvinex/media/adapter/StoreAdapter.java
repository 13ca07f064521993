/*
 * Binds stores to rows that show an icon, the store name and the creation date.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.StoreBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class StoreAdapter extends BaseRecyclerAdapter<StoreBean> {
    public StoreAdapter(Context context) {
        super(context, R.layout.item_my_promotion, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, StoreBean data, int position) {
        GlideHelper.with(mContext, data.getIcon(), 0).into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name,data.getStoreName());
        // Keeps the first 10 characters of createTime and turns dashes into dots, so a time
        // written as yyyy-MM-dd HH:mm:ss shows as yyyy.MM.dd. createTime needs at least 10
        // characters, or substring throws.
        holder.setText(R.id.tv_time,data.getCreateTime().substring(0,10).replaceAll("-","."));
    }
}
