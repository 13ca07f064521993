/*
 * Binds each GovernBean to a row of item_govern_layout: the icon URL goes through Glide into the
 * avatar, with the bundled ic_head drawable used when there is no URL, and the name becomes the
 * title.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.model.GovernBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

public class GovernServiceAdapter extends BaseRecyclerAdapter<GovernBean> {
    public GovernServiceAdapter(Context context) {
        super(context, R.layout.item_govern_layout,new ArrayList<>());
    }
    @Override
    protected void convert(ViewHolder holder, GovernBean governBean, int position) {
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the local
        // drawable and Glide is never given a missing URL.
        if(!TextUtils.isEmpty(governBean.getIcon())){
            Glide.with(mContext).load(governBean.getIcon()).into((ImageView) holder.getView(R.id.iv_avatar));
        }else{
            Glide.with(mContext).load(R.drawable.ic_head).into((ImageView) holder.getView(R.id.iv_avatar));
        }
        holder.setText(R.id.tv_title,governBean.getName());
    }
}
