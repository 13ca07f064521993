/*
 * Lists the cart items being ordered, reusing the order item layout with its action button always
 * hidden.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.ShoppingCartBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class PlaceOrderAdapter extends BaseRecyclerAdapter<ShoppingCartBean> {
    public PlaceOrderAdapter(Context context) {
        super(context, R.layout.item_order_item, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, ShoppingCartBean data, int position) {
        holder.setVisible(R.id.tv_bt, false);
        GlideHelper.with(mContext, data.getGoodsCover(),8).into((ImageView)holder.getView(R.id.iv_goods_pic));
        holder.setText(R.id.tv_goods_name, data.getGoodsName());
        // The spec text is built the same way whether or not getGoodsSpecification is empty.
        holder.setText(R.id.tv_goods_spec,"已选规格 “"+data.getGoodsSpecification()+"” x"+data.getQuantity());
        // The line price is unit price times quantity; for example, 12 and 3 give 36.
        holder.setText(R.id.tv_goods_price,"￥"+data.getPrice()*data.getQuantity());
    }
}
