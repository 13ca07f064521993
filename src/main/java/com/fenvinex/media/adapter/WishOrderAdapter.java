/*
 * Binds wish-list goods rows showing cover, name, wish count and price, plus a selection indicator
 * that appears only in edit mode. The type field switches the mode. Selection state lives on each
 * WishOrderBean in the shared mDatas list, which setAllSelect, isSelectAll and getSelectIds read
 * or write.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.WishOrderBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class WishOrderAdapter extends BaseRecyclerAdapter<WishOrderBean> {
    private int type = 0; // 0:普通；1:编辑
    public WishOrderAdapter(Context mContext) {
        super(mContext, R.layout.item_wish_order, new ArrayList());
    }

    /**
     * This does not refresh the list, so the indicator only appears or hides once the caller
     * triggers a rebind such as notifyDataSetChanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, WishOrderBean item, int position) {
        ImageView image = holder.getView(R.id.iv_select);
        if (type == 1) {
            image.setVisibility(View.VISIBLE);
            // The selected state is set on every bind from the bean's flag, so a recycled row
            // never keeps the previous item's check.
            if (item.isSelect()) {
                image.setSelected(true);
            } else {
                image.setSelected(false);
            }
        } else {
            image.setVisibility(View.GONE);
        }
        GlideHelper.with(mContext, item.getCover(), 5).into((ImageView) holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_goods_name, item.getName());
        holder.setText(R.id.tv_goods_num, item.getWishNum()+"人心愿清单");
        holder.setText(R.id.tv_goods_price, "￥" + item.getNowPrice());
    }

    /**
     * This changes every bean in mDatas, then redraws all rows so the indicators follow.
     */
    public void setAllSelect(boolean select) {
        for (WishOrderBean new_apply_status : mDatas) {
            new_apply_status.setSelect(select);
        }
        notifyDataSetChanged();
    }

    /**
     * This stops at the first unselected item. It returns true for an empty list because the loop
     * never runs.
     */
    public boolean isSelectAll() {
        boolean isAll = true;
        for (int i = 0; i < mDatas.size(); i++) {
            if (!mDatas.get(i).isSelect()) {
                isAll = false;
                break;
            }
        }
        return isAll;
    }

    /**
     * This joins the selected goodsWishId values in list order, with a comma after each. Ids 3 and
     * 7 give "3,7,", and no selection gives "".
     */
    public String getSelectIds() {
        String ids = "";
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect()) {
                ids += mDatas.get(i).getGoodsWishId() + ",";
            }
        }
        return ids;
    }
}
