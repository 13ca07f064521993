/*
 * Binds a caller-supplied list of GovernListBean to item_govern_list_layout rows. The icon URL
 * goes through Glide into the avatar, or ic_head is used when empty, and the name goes into
 * tv_intro.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.model.GovernListBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.List;

public class GovernServiceListAdapter extends BaseRecyclerAdapter<GovernListBean> {
    public GovernServiceListAdapter(Context context, List<GovernListBean> datas) {
        super(context, R.layout.item_govern_list_layout,datas);
    }
    @Override
    protected void convert(ViewHolder holder, GovernListBean governBean, int position) {
        // Both null and "" count as empty here, so the bundled drawable is loaded instead of a
        // missing URL.
        if(!TextUtils.isEmpty(governBean.getIcon())){
            Glide.with(mContext).load(governBean.getIcon()).into((ImageView) holder.getView(R.id.iv_avatar));
        }else{
            Glide.with(mContext).load(R.drawable.ic_head).into((ImageView) holder.getView(R.id.iv_avatar));
        }
        holder.setText(R.id.tv_intro,governBean.getName());
    }
}
