/*
 * Binds shopping cart items to rows with a selection icon, a cover image, name, spec, price and a
 * quantity stepper. Selection taps and quantity changes go to the OnShoppingCartClickListener
 * given at construction, and the adapter itself never changes a bean's select flag or quantity
 * while binding. The total, coin, select-all, id and selected-list helpers all read the current
 * beans' select flags, so they only reflect a change once the beans have been updated.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.ShoppingCartBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;
import com.daltelor.widget.CustomToast;

import java.util.ArrayList;

/**
 * 购物车adapter
 */
public class ShoppingCarAdapter extends BaseRecyclerAdapter<ShoppingCartBean> {

    /**
     * Set only in the constructor and called without a null check, so a listener has to be passed
     * in.
     */
    private OnShoppingCartClickListener mOnShoppingCartClickListener;

    public ShoppingCarAdapter(Context context,OnShoppingCartClickListener onShoppingCartClickListener) {
        super(context, R.layout.item_shopping_car, new ArrayList<>());
        this.mOnShoppingCartClickListener = onShoppingCartClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, ShoppingCartBean data, final int position) {
        ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
        // Copies the bean's flag into the view's selected state on every bind, so a reused row
        // does not keep the previous item's state.
        if(data.isSelect()){
            ivSelect.setSelected(true);
        }else{
            ivSelect.setSelected(false);
        }
        GlideHelper.with(mContext,data.getGoodsCover(), 8).into((ImageView) holder.getView(R.id.iv_goods_pic));
        holder.setText(R.id.tv_goods_name,data.getGoodsName());
        holder.setText(R.id.tv_goods_spec,data.getGoodsSpecification());
        holder.setText(R.id.tv_goods_price,"￥" + data.getPrice());
        holder.setText(R.id.tv_num,String.valueOf(data.getQuantity()));

        holder.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the position; the bean's select flag is not changed here.
                mOnShoppingCartClickListener.onSelect(position);
            }
        });

        // Each button reads the shown count when tapped, so taps before the next bind add up.
        TextView tvNum = (TextView)holder.getView(R.id.tv_num);
        holder.setOnClickListener(R.id.tv_less, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = Integer.parseInt(tvNum.getText().toString());
                // A count of 1 is the floor: a tap shows a toast and reports nothing. From 3, a
                // tap shows 2 and calls onLessOrAdd(position, 2).
                if(num == 1){
                    CustomToast.showNonIconToast(mContext,"商品数量不能再少了");
                }else{
                    tvNum.setText(String.valueOf(num -1));
                    mOnShoppingCartClickListener.onLessOrAdd(position,num - 1);
                }
            }
        });

        holder.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding stops when num reaches the item's inventory.
                int num = Integer.parseInt(tvNum.getText().toString());
                // With inventory 5, a count of 5 is refused with a toast; a count of 4 becomes 5
                // and is reported as 5.
                if(num >= data.getInventory()){
                    CustomToast.showNonIconToast(mContext,"已达到库存上限啦");
                }else{
                    tvNum.setText(String.valueOf(num + 1));
                    mOnShoppingCartClickListener.onLessOrAdd(position,num + 1);
                }
            }
        });
    }

    /**
     * 计算商品总额
     */
    public double getAllPrice(){
        // Sums price times quantity over selected items only. For example, selected items at 12.5
        // x 2 and 3.0 x 1 give 28.0, and an empty cart or no selection gives 0.
        double price = 0;
        for(int i = 0 ; i < mDatas.size() ; i++){
            if(mDatas.get(i).isSelect()){
                price += mDatas.get(i).getPrice() * mDatas.get(i).getQuantity();
            }
        }
        return price;
    }

    /**
     * 计算金币数量
     */
    public int getAllCoin(){
        // Uses the same selection rule as getAllPrice but with integer coins. For example, 10
        // coins x 3 plus 5 coins x 2 gives 40.
        int coin = 0;
        for(int i = 0 ; i < mDatas.size() ; i++){
            if(mDatas.get(i).isSelect()){
                coin += mDatas.get(i).getCoin() * mDatas.get(i).getQuantity();
            }
        }
        return coin;
    }

    public void setAllSelect(boolean select){
        for (ShoppingCartBean shoppingCartBean : mDatas){
            shoppingCartBean.setSelect(select);
        }
        // Rebinds every row so all selection icons show the new flag.
        notifyDataSetChanged();
    }

    /**
     * An empty cart returns true, because the loop finds no unselected item.
     */
    public boolean isSelectAll() {
        for (int i = 0 ; i <mDatas.size() ; i++){
            if(!mDatas.get(i).isSelect()){
                return false;
            }
        }
        return true;
    }

    /**
     * 获取已选产品id
     */
    public String getSelectIds(){
        // Each selected spec id is followed by a comma. Selecting ids 7 and 9 gives "7,9,", and
        // selecting nothing gives an empty result.
        String ids = "";
        for (int i = 0 ; i < mDatas.size() ; i++){
            if(mDatas.get(i).isSelect()){
                ids += mDatas.get(i).getGoodsSpecId() + ",";
            }
        }
        return ids;
    }

    /**
     * 获取已勾选的列表
     */
    public ArrayList<ShoppingCartBean> getList(){
        // Returns a new list that holds the selected beans themselves, in cart order.
        ArrayList<ShoppingCartBean> list = new ArrayList<>();
        for (int i = 0 ; i < mDatas.size() ; i++){
            if(mDatas.get(i).isSelect()){
               list.add(mDatas.get(i));
            }
        }
        return list;
    }

    public interface OnShoppingCartClickListener{
        //减少或增加数量
        void onLessOrAdd(int position,int num);
        //选择第几个
        void onSelect(int position);
    }
}
