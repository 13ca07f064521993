/*
 * Shows barrage messages as an avatar plus one line of the form "name: content".
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.BarrageBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class BarrageAdapter extends BaseRecyclerAdapter<BarrageBean> {


    public BarrageAdapter(Context context) {
        super(context, R.layout.item_barrage_layout, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, BarrageBean item, int position) {
        // An empty avatar URL shows the default head, replacing a recycled row's avatar and its load.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            GlideHelper.with(mContext,item.getAvatar(),0).into((ImageView) holder.getView(R.id.iv_avatar));
        } else {
            GlideHelper.with(mContext, R.drawable.ic_head, 0).into((ImageView) holder.getView(R.id.iv_avatar));
        }
        // The name prefix falls back from nickname to user name to a fixed label, where empty
        // means null or zero length under TextUtils.isEmpty; for example, an empty nickname,
        // userName "li" and content "hi" give "li: hi".
        String barrageText="";
        if (!TextUtils.isEmpty(item.getNickName())){
            barrageText=item.getNickName()+": "+item.getContent();
        }else if (!TextUtils.isEmpty(item.getUserName())){
            barrageText=item.getUserName()+": "+item.getContent();
        }else {
            barrageText="全项城: "+item.getContent();
        }
        holder.setText(R.id.tv_content,barrageText);
    }
}
