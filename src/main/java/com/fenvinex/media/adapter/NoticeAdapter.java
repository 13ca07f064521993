/*
 * Shows each organization notice as its content text and creation time, both as given.
 */
package com.fenvinex.media.adapter;

import android.content.Context;

import com.fenvinex.media.R;
import com.fenvinex.media.model.OrgAnnouncementNoticeBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

/**
 * @description 通知适配器
 */
public class NoticeAdapter extends BaseRecyclerAdapter<OrgAnnouncementNoticeBean> {
    public NoticeAdapter(Context context) {
        super(context, R.layout.item_notice);
    }

    @Override
    protected void convert(ViewHolder holder, OrgAnnouncementNoticeBean bean, int i) {
        holder.setText(R.id.tv_tongzhi, bean.getContent());
        // The time string is displayed as-is, without the relative-time formatting used by the
        // non-stop lists.
        holder.setText(R.id.tv_tongzhi_time, bean.getCreateTime());
    }
}
