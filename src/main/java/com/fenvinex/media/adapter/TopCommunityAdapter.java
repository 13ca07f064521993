/*
 * Binds community rows with icon, name and member count. An unread marker shows when the
 * community's latest message time differs from the value stored locally under its id, looked up
 * through CommunityDaoApi on each bind.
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

public class TopCommunityAdapter extends BaseRecyclerAdapter<CommunityInfoBean> {
    public TopCommunityAdapter(Context mContext) {
        super(mContext, R.layout.item_topcommunity, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, CommunityInfoBean bean, int position) {
        GlideHelper.with(mContext,bean.getIcon(),4).into((ImageView) holder.getView(R.id.ivCommunityIcon));
        holder.setText(R.id.tvCommunityName,bean.getName());
        holder.setText(R.id.tvCommunityPeopleNum,String.valueOf(bean.getUserNum()));
        String communityLastMsgTimeByCommunityId = CommunityDaoApi.getCommunityLastMsgTimeByCommunityId(bean.getId());
        // A null time on the item always hides the marker. A non-null time shows it whenever the
        // stored value differs, including when the stored value is null, because equals(null)
        // returns false.
        if (bean.getLastMsgTime()!=null&&!bean.getLastMsgTime().equals(communityLastMsgTimeByCommunityId)){
            holder.setVisible(R.id.unRead,true);
        }else {
            holder.setVisible(R.id.unRead,false);
        }
    }

}
