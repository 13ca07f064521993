/*
 * Binds LiveCommentBean comments into item_news_comments rows and supports a multi-select mode.
 * setType switches between plain display (0) and a selection mode in which the cb_choose image
 * reflects each bean's choose flag. Selection state lives on the data beans, not on the views.
 * setAllSelect writes that flag on every bean, while isSelectAll and getSelectIds read it across
 * mDatas.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.LiveCommentBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class LiveCommentAdapter extends BaseRecyclerAdapter<LiveCommentBean> {
    /**
     * A value of 0 hides the selection marker. Any other value shows it and mirrors the bean's
     * choose flag.
     */
    int type=0;

    public LiveCommentAdapter(Context context) {
        super(context, R.layout.item_news_comments, new ArrayList<LiveCommentBean>());
    }
    public void setType(int type){
        this.type=type;
    }
    @Override
    protected void convert(ViewHolder holder, LiveCommentBean item,final int position) {
        ImageView cb_choose=(ImageView) holder.getView(R.id.cb_choose);
        if(type==0){
            cb_choose.setVisibility(View.GONE);
        }else{
            cb_choose.setVisibility(View.VISIBLE);
            // The choose flag drives the marker's selected state, which its drawable can reflect.
            if(item.getChoose()){
                cb_choose.setSelected(true);
            }else{
                cb_choose.setSelected(false);
            }
        }
        GlideHelper.with(mContext,item.getHeadPortrait(),0).into((ImageView) holder.getView(R.id.iv_item_comment_head));
        holder.setText(R.id.tv_item_comment_name,item.getNickName());
        holder.setText(R.id.tv_item_comment_content,item.getContent());
        holder.setText(R.id.tv_item_comment_time, item.getCreateTime());
        holder.setText(R.id.tv_item_comment_like,String.valueOf( item.getZanNum()));
        // An isSelfZan of 1 marks the like view selected. A value of 0, or any other value, leaves
        // it unselected.
        if (item.getIsSelfZan()==1) {

            holder.getView(R.id.tv_item_comment_like).setSelected(true);
        }else if( item.getIsSelfZan()==0){
            holder.getView(R.id.tv_item_comment_like).setSelected(false);
        }else {
            holder.getView(R.id.tv_item_comment_like).setSelected(false);
        }
        holder.setText(R.id.tv_yuanwen,"原文："+item.getDescription());
    }
    public void setAllSelect(boolean isSelect){
        for(LiveCommentBean bean:mDatas){
            bean.setChoose(isSelect);
        }
        // A full refresh is needed so every visible row redraws its marker from the updated beans.
        notifyDataSetChanged();
    }
    /**
     * Returns true for an empty list, because no bean fails the check.
     */
    public boolean isSelectAll(){
        for(int i=0;i<mDatas.size();i++){
            if(!mDatas.get(i).getChoose()){
                return false;
            }
        }
        return true;
    }
    /**
     * Concatenates the chosen ids with a trailing comma. For example, chosen ids 7 and 9 give
     * "7,9,", and no selection gives an empty string.
     */
    public String getSelectIds(){
        String ids="";
        for(int i=0;i<mDatas.size();i++){
            if(mDatas.get(i).getChoose()){
                ids=ids+mDatas.get(i).getId()+",";
            }
        }
        return ids;
    }
}
