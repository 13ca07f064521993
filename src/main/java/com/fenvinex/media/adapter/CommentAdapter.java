/*
 * Lists the user's comments with avatar, name, text, time, like count and original title, plus an
 * optional checkbox for multi-select. Two adapter-level flags shape every row: types toggles
 * checkbox visibility, and isAllchoose forces every bound row to be checked. setAllSelect instead
 * writes the choose flag on every item in mDatas and refreshes.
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

//评论adapter
public class CommentAdapter extends BaseRecyclerAdapter<CommentBean> {

    /**
     * 0 hides the checkbox and 1 shows it; other values leave its visibility as it was.
     */
    int types=0;
    boolean isAllchoose=false;
    OnClickListener onClickListener;

    public CommentAdapter(Context context, int types, boolean isAllchoose, OnClickListener onClickListener) {
        super(context, R.layout.item_comments, new ArrayList<>());
        this.types = types;
        this.isAllchoose=isAllchoose;
        this.onClickListener=onClickListener;

    }

    /**
     * Only stores the mode and does not refresh, so rows already on screen change when they are
     * next bound.
     */
    public void setTypes(int types) {
        this.types = types;
    }

    public void setAllchoose(boolean allchoose) {
        isAllchoose = allchoose;
        notifyDataSetChanged();
    }


    /**
     * Sets each item's choose flag and refreshes; while isAllchoose is true, convert still checks
     * every row regardless.
     */
    public void setAllSelect(boolean isSelect){
        for (CommentBean commentsBean : mDatas) {
            commentsBean.setChoose(isSelect);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, CommentBean item, int position) {
        if (types==0){
            holder.setVisible(R.id.cb_choose, View.GONE);
        }else if (types==1){
            holder.setVisible(R.id.cb_choose, View.VISIBLE);
        }
        // While isAllchoose is set, binding also writes choose=true into the item, so rows bound
        // meanwhile stay chosen after isAllchoose is cleared.
        if (isAllchoose){
            holder.setChecked(R.id.cb_choose, isAllchoose);
            item.setChoose(true);
        }else {
            holder.setChecked(R.id.cb_choose, item.getChoose());
        }
        // The box only shows the flag: a tap on it reaches the row, whose click the caller uses to
        // select the item.
        holder.getView(R.id.cb_choose).setClickable(false);
        GlideHelper.with(mContext, item.getHeadPortrait()).into((ImageView) holder.getView(R.id.iv_item_comment_head));
        holder.setText(R.id.tv_item_comment_name, item.getNickName());
        holder.setText(R.id.tv_item_comment_content, item.getContent());
        holder.setText(R.id.tv_item_comment_time, item.getCreateTime());
        holder.setText(R.id.tv_item_comment_like, item.getNewsAppraiseZanNum());
        // isSelfZan 0 puts the like label in the selected state; 1 and any other value clear it.
        if (item.getIsSelfZan()==0) {
            holder.getView(R.id.tv_item_comment_like).setSelected(true);
        }else  if (item.getIsSelfZan()==1){
            holder.getView(R.id.tv_item_comment_like).setSelected(false);
        }else {
            holder.getView(R.id.tv_item_comment_like).setSelected(false);
        }
        holder.setText(R.id.tv_yuanwen,"原文："+item.getTitle());
    }

    public interface OnClickListener{
        void choose(int position, boolean isChoose);
    }

}
