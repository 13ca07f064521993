/*
 * Binds system message rows with a title, secondary text and relative time. Only messages of type
 * 10 open LocalPublishActivity when the row is tapped.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvinex.media.R;
import com.fenvinex.media.model.MessageBean;
import com.fenvinex.media.ui.local.LocalPublishActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;

public class SystemMessageAdapter extends BaseRecyclerAdapter<MessageBean> {

    public SystemMessageAdapter(Context mContext) {
        super(mContext, R.layout.item_system_message, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, MessageBean bean, int position) {
        holder.setText(R.id.tv_title, bean.getContent());
        holder.setText(R.id.tv_content, bean.getSecContent());
        try {
            // The time is parsed with this pattern and made relative by DateUtil, with a fixed
            // suffix appended. On a parse failure the trace is printed and the time view is left
            // as it was.
            holder.setText(R.id.tv_time, DateUtil.calculateTimeBySec(DateUtil.format(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss").getTime()) + "前");
        } catch (ParseException e) {
            e.printStackTrace();
        }
//        系统消息（type == 10）跳转到 本地直播-发布
        if (bean.getType() == 10) {
            holder.setOnClickListener(R.id.ll_parent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, LocalPublishActivity.class));
                }
            });
        } else {
            // Clearing the listener stops a recycled row that once held a type 10 message from
            // still opening the publish screen.
            holder.setOnClickListener(R.id.ll_parent, null);
        }
    }
}
