/*
 * Lists invited users, starting from an empty list. Each row shows the head picture via
 * GlideHelper, the nickname, and createTime exactly as received, with no relative-time formatting.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.InviteBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class InviteAdapter extends BaseRecyclerAdapter<InviteBean> {
    public InviteAdapter(Context context) {
        super(context, R.layout.item_invite, new ArrayList<>());
    }


    @Override
    protected void convert(ViewHolder holder, InviteBean inviteBean, int position) {
        GlideHelper.with(mContext, inviteBean.getHeadPortrait(), 0).into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, inviteBean.getNickName());
        holder.setText(R.id.tv_time, inviteBean.getCreateTime());
    }

}
