/*
 * Lists communities with icon, name and member count, and shows an unread dot when the item's last
 * message time differs from the one stored locally through CommunityDaoApi for that community id.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.CommunityInfoBean;
import com.fenvinex.media.model.bean.CommunityDaoApi;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class AllCommunityAdapter extends BaseRecyclerAdapter<CommunityInfoBean> {


    public AllCommunityAdapter(Context context) {
        super(context,R.layout.item_allcommunity,new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, CommunityInfoBean item, int position) {

        GlideHelper.with(mContext,item.getIcon(), 4).into((ImageView) holder.getView(R.id.ivCommunityIcon));
        holder.setText(R.id.tvCommunityName,item.getName());
        holder.setText(R.id.tvCommunityPeopleNum,String.valueOf(item.getUserNum()));
        // Example: a server time of "10:05" against a stored "10:00" shows the dot, while equal
        // values or a null server time hide it; the else branch clears the dot on recycled rows.
        String lastMsgTime = CommunityDaoApi.getCommunityLastMsgTimeByCommunityId(item.getId());
        if (item.getLastMsgTime()!=null&&!item.getLastMsgTime().equals(lastMsgTime)){
            holder.setVisible(R.id.unRead,true);
        }else {
            holder.setVisible(R.id.unRead,false);
        }

    }
}
