/*
 * A list of news comments, each showing the commenter's avatar, name, content, time, like count
 * and like state, and the source article title. A type flag decides whether each row also shows a
 * selection box. The selection boxes reflect a per-bean choose flag. setAllSelect writes that flag
 * on every bean, isSelectAll reads it, and getSelectIds collects the chosen ids.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.CommentBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

/**
 * @description 资讯评论adapter
 */
public class NewsCommentFragmentAdapter extends BaseRecyclerAdapter<CommentBean> {

    public NewsCommentFragmentAdapter(Context context) {
        super(context, R.layout.item_news_comments, new ArrayList<>());
    }

    /**
     * Zero hides every selection box and any other value shows them. setType does not refresh the
     * list, so the caller must notify the adapter after changing it.
     */
    int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, CommentBean bean, final int position) {
        //type为0时隐藏选择框
        if (type == 0) {
            holder.getView(R.id.cb_choose).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.cb_choose).setVisibility(View.VISIBLE);
            // Both branches set the selected state explicitly because a recycled holder may still
            // carry the previous row's state.
            if (bean.getChoose()){
                holder.getView(R.id.cb_choose).setSelected(true);
            }else {
                holder.getView(R.id.cb_choose).setSelected(false);
            }
        }
        GlideHelper.with(mContext, bean.getHeadPortrait(), 0)
                .into((ImageView) holder.getView(R.id.iv_item_comment_head));
        holder.setText(R.id.tv_item_comment_name, bean.getNickName()); // 评论人
        holder.setText(R.id.tv_item_comment_content, bean.getContent()); // 评论内容
        holder.setText(R.id.tv_item_comment_time, bean.getCreateTime()); // 评论时间
        // 评论点赞数
        holder.setText(R.id.tv_item_comment_like, bean.getNewsAppraiseZanNum());
        // 判断评论点赞状态
        if (bean.getIsSelfZan() == 0) {
            // 点赞
            holder.getView(R.id.tv_item_comment_like).setSelected(true);
        } else if (bean.getIsSelfZan() == 1) {
            // 未点赞
            holder.getView(R.id.tv_item_comment_like).setSelected(false);
        } else {
            // Only an isSelfZan of 0 selects the like view; 1 and any other value both leave it
            // unselected.
            holder.getView(R.id.tv_item_comment_like).setSelected(false);
        }
        holder.setText(R.id.tv_yuanwen, "原文：" + bean.getTitle());
    }

    /**
     * Overwrites the flag on every loaded bean, then redraws the whole list so every visible box
     * picks up the new state.
     */
    public void setAllSelect(boolean isAllSelected) {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setChoose(isAllSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * Stops at the first unchosen bean; an empty list returns true because the loop never runs.
     */
    public boolean isSelectAll(){
        for (int i = 0; i < mDatas.size(); i++) {
            if (!mDatas.get(i).getChoose()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取选中的id，以逗号结尾拼接
     */
    public String getSelectIds() {
        // Builds the result by concatenation, so chosen ids 3 and 7 give "3,7," with a trailing
        // comma.
        String ids = "";
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getChoose()) {
                ids += mDatas.get(i).getId() + ",";
            }
        }
        return ids;
    }
}
