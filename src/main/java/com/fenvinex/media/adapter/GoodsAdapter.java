/*
 * Binds a product cell: cover image, name, current price with a ￥ prefix and a sold count with an
 * 已售 prefix. No click handling is set here.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.GoodsBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

public class GoodsAdapter extends BaseRecyclerAdapter<GoodsBean> {
    public GoodsAdapter(Context context) {
        super(context, R.layout.item_goods);
    }

    @Override
    protected void convert(ViewHolder holder, GoodsBean bean, int position) {
        GlideHelper.with(mContext, bean.getCover()).into((ImageView) holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_title, bean.getName());
        // The price is concatenated exactly as returned, with no rounding or formatting.
        holder.setText(R.id.tv_price, "￥" + bean.getNowPrice());
        holder.setText(R.id.tv_num, "已售" + bean.getSaleNum());
    }
}
