/*
 * Binds each ordered item to an evaluation row where the buyer sees the goods, sets a star rating,
 * types review text and manages a grid of pictures. What the user enters is written straight back
 * into the bound OrderItemInfos objects rather than kept only in the views. Picking a picture is
 * handed to OnEvaluateClickListener with the row position. Removing a picture edits both the
 * activity's listMap entry for that position and the item's comma-separated pic string, then
 * rebinds every row.
 */
package com.fenvinex.media.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.OrderDetailBean;
import com.fenvinex.media.ui.personal.order.OrderEvaluateActivity;
import com.fenvinex.media.widget.RatingBar;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderEvaluateAdapter extends BaseRecyclerAdapter<OrderDetailBean.OrderItemInfos> {

    /**
     * Shared empty list used as the picture list for rows without pictures; nothing in this class
     * adds to it.
     */
    private ArrayList<String> picList = new ArrayList<>();
    private OnEvaluateClickListener mOnEvaluateClickListener;
    private OrderEvaluateActivity activity;

    public OrderEvaluateAdapter(OrderEvaluateActivity activity, OnEvaluateClickListener onEvaluateClickListener) {
        super(activity, R.layout.item_order_evaluate, new ArrayList<>());
        this.mOnEvaluateClickListener = onEvaluateClickListener;
        this.activity = activity;
    }


    @Override
    protected void convert(ViewHolder holder, final OrderDetailBean.OrderItemInfos data, final int position) {
        GlideHelper.with(mContext, data.getGoodsCover(), 8).into((ImageView) holder.getView(R.id.iv_goods_pic));
        holder.setText(R.id.tv_goods_name, data.getGoodsName());
        if (!TextUtils.isEmpty(data.getGoodsSpecification())) {
            holder.setText(R.id.tv_goods_spec, "已选规格 “" + data.getGoodsSpecification() + "” X " + data.getQuantity());
        } else {
            holder.setText(R.id.tv_goods_spec, "X " + data.getQuantity());
        }
        // The row total is unit price times quantity; for example, a price of 15 and a quantity of
        // 2 show 30.
        holder.setText(R.id.tv_goods_price, "￥" + data.getPrice() * data.getQuantity());

        EditText oldContent = holder.getView(R.id.ed_content);
        // The previous watcher is detached before the text is set because a recycled view still
        // carries a watcher bound to another row's position; leaving it attached would copy this
        // row's content into that row's item.
        Object oldWatcher = oldContent.getTag(R.id.ed_content);
        if (oldWatcher instanceof TextWatcher) {
            oldContent.removeTextChangedListener((TextWatcher) oldWatcher);
        }

        if (!TextUtils.isEmpty(data.getContent())) {
            holder.setText(R.id.ed_content, data.getContent());
        }

        RecyclerView rv_data = (RecyclerView) holder.getView(R.id.rv_data);
        // The inner picture adapter is created once per row view and reused on later binds; its
        // grid has three columns.
        StorePicAdapter storePicAdapter = (StorePicAdapter) rv_data.getAdapter();
        if (storePicAdapter == null) {
            storePicAdapter = new StorePicAdapter(picList, mContext, 9);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            rv_data.setLayoutManager(gridLayoutManager);
            rv_data.setAdapter(storePicAdapter);
        }
        if (!TextUtils.isEmpty(data.getPic())) {
            // pic is a comma-separated list; for example, "a.jpg,b.jpg" becomes the two tiles
            // a.jpg and b.jpg.
            String[] pics = data.getPic().split(",");
            ArrayList<String> list = new ArrayList<>(Arrays.asList(pics));
            storePicAdapter.setList(list);

        } else {
            storePicAdapter.setList(picList);
        }

        // The listener is replaced on each bind so it captures this row's position and item.
        storePicAdapter.setOnItemClickListener(new StorePicAdapter.ImageOnClick() {
            @Override
            public void onItemClickListener(int positionImage, String  pic) {
                // "add" is the placeholder tile for picking a new picture; other tiles remove the picture
                if (pic.equals("add")) {
                    mOnEvaluateClickListener.onSelectPic(position);
                }else {
                    // The activity keeps a picture list per row, keyed by the position as a
                    // string; the tapped entry is removed from it by value.
                    List<String> picList = activity.listMap.get(String.valueOf(position));
                   if (picList.contains(picList.get(positionImage))){
                       picList.remove(picList.get(positionImage));
                   }
                    // The item's pic string is rebuilt without the tapped entry. With "a,b,c" and
                    // tile 1 tapped, the list becomes [a, c], the loop builds "a,c," and the
                    // trailing comma is cut to give "a,c". Removing the only picture leaves an
                    // empty string.
                    String[] pics = data.getPic().split(",");
                    ArrayList<String> list = new ArrayList<>(Arrays.asList(pics));
                    if (list.contains(list.get(positionImage))){
                        list.remove(list.get(positionImage));
                        String newPic="";
                        String p="";
                        if (list.size()>0){
                            for (int i=0;i<list.size();i++){
                                p=p+list.get(i)+",";
                            }
                            newPic= p.substring(0,p.length()-1);
                        }
                        data.setPic(newPic);
                        // Rebinding all rows makes each grid reload from the updated pic string.
                        notifyDataSetChanged();
                    }
                }
            }
        });
        RatingBar rb = (RatingBar) holder.getView(R.id.rb);
        rb.setStar(data.getStar());
        rb.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The rating is truncated to a whole number; for example, 3.5 is stored as 3.
                data.setStar((int) RatingCount);
            }
        });
        final EditText etContent = holder.getView(R.id.ed_content);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text is copied into the item at this row's position.
                if (!TextUtils.isEmpty(etContent.getText().toString())){
                    mDatas.get(position).setContent(etContent.getText().toString());
                }
            }
        };
        etContent.addTextChangedListener(watcher);
        // The watcher is kept in the view's tag under the ed_content id so the next bind of this
        // view can find and remove it.
        etContent.setTag(R.id.ed_content, watcher);
    }

    /**
     * Implemented by the host to start picking a picture for the given row.
     */
    public interface OnEvaluateClickListener {
        void onSelectPic(int position);
    }
}
