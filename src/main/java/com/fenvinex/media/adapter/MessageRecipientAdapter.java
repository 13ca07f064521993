/*
 * Binds each recipient's name and picture into a row of item_message_recipient. The constructor
 * passes no list, so the initial data is whatever the base adapter's two-argument constructor sets
 * up.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.MessageRecipientBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

public class MessageRecipientAdapter extends BaseRecyclerAdapter<MessageRecipientBean.DataBean> {

    public MessageRecipientAdapter(Context context) {
        super(context, R.layout.item_message_recipient);
    }

    @Override
    protected void convert(ViewHolder holder, MessageRecipientBean.DataBean dataBean, int position) {
        holder.setText(R.id.tv_name , dataBean.getName());
        GlideHelper.with(mContext, dataBean.getPic(), 0).into((ImageView) holder.getView(R.id.iv_head));
    }
}
