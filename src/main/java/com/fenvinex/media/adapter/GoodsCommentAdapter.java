/*
 * Binds product reviews: avatar, nickname, elapsed time, text, and a nested three-column grid of
 * review pictures. A row's grid adapter is created on its first bind and reused on later binds,
 * and it gets a fresh list each time so recycled rows show the right pictures.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.GoodsCommentBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;

public class GoodsCommentAdapter extends BaseRecyclerAdapter<GoodsCommentBean> {

    private static final String TAG = "GoodsCommentAdapter";
    /**
     * Holds only the grid adapter of the row bound most recently; it is reassigned from the row's
     * RecyclerView on each convert.
     */
    private GoodsCommentPicAdapter goodsCommentPicAdapter;

    public GoodsCommentAdapter(Context context) {
        super(context, R.layout.item_goods_comment, new ArrayList<GoodsCommentBean>());
    }

    @Override
    protected void convert(ViewHolder holder, GoodsCommentBean bean, int position) {
        GlideHelper.with(mContext, bean.getHeadPortrait(), 0).into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, bean.getNickName());
        try {
            // createTime must match yyyy-MM-dd HH:mm:ss. If parsing fails, the exception is only
            // printed and tv_time keeps whatever text the recycled row already had.
            holder.setText(R.id.tv_time, DateUtil.calculateTimeBySec(DateUtil.format(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss").getTime()) + "前");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.setText(R.id.tv_content, bean.getContent());

        // Reuse the picture grid adapter already attached to a recycled row
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_data);
        goodsCommentPicAdapter = (GoodsCommentPicAdapter) recyclerView.getAdapter();
        if (goodsCommentPicAdapter == null) {
            goodsCommentPicAdapter = new GoodsCommentPicAdapter(mContext);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setAdapter(goodsCommentPicAdapter);
        }
        if (!TextUtils.isEmpty(bean.getPics())) {
            // Pictures arrive as one comma-separated string, so "a.jpg,b.jpg" becomes two grid
            // cells. An empty string clears the grid instead.
            String imgUrls[] = bean.getPics().split(",");
            goodsCommentPicAdapter.setDatas(Arrays.asList(imgUrls));
        } else {
            goodsCommentPicAdapter.setDatas(new ArrayList<String>());
        }
    }
}
