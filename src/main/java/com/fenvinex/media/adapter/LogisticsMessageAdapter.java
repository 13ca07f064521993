/*
 * Shows logistics messages, each with its content, a short date, the goods cover and name, and the
 * order number after a fixed label.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.MessageBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class LogisticsMessageAdapter extends BaseRecyclerAdapter<MessageBean> {

    public LogisticsMessageAdapter(Context context) {
        super(context, R.layout.item_logistics_message, new ArrayList());
    }

    @Override
    protected void convert(ViewHolder holder, MessageBean bean, int position) {
        holder.setText(R.id.tv_status, bean.getContent());
        // Takes characters 2 to 9 of createTime and turns every dash into a slash, so a yyyy-MM-dd
        // prefix becomes yy/MM/dd. createTime must be non-null and at least 10 characters long, or
        // substring throws.
        holder.setText(R.id.tv_time, bean.getCreateTime().substring(2, 10).replaceAll("-", "/"));
        GlideHelper.with(mContext, bean.getCover())
                .into((ImageView) holder.getView(R.id.iv_goods_pic));
        holder.setText(R.id.tv_goods_name, bean.getGoodsName());
        holder.setText(R.id.tv_num, "运单编号：" + bean.getOrderNum());
    }
}
