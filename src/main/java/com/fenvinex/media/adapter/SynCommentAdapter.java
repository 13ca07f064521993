/*
 * Binds comment rows with avatar, nickname, content, relative time and like count, and toggles the
 * like locally on tap. A tap updates the stored item's like flag and count, refreshes the like
 * view, and then reports the comment id and new flag through StarCallBack, which must be set
 * before any tap. setType(1) switches rows to white text with the extra controls hidden.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.SynCommentBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;

import java.text.ParseException;
import java.util.ArrayList;

public class SynCommentAdapter extends BaseRecyclerAdapter<SynCommentBean> {

    /**
     * Display mode; only the value 1 changes the styling in convert.
     */
    private int mType;

    public void setType(int type) {
        mType = type;
    }

    private StarCallBack mCallBack;

    public void setCallBack(StarCallBack callBack) {
        mCallBack = callBack;
    }

    public SynCommentAdapter(Context mContext) {
        super(mContext, R.layout.item_syn_comment, new ArrayList<>());
    }



    @Override
    protected void convert(ViewHolder holder, SynCommentBean synCommentBean, int position) {
        GlideHelper.with(mContext,synCommentBean.getHeadPortrait(),0).placeholder(R.drawable.ic_head).fallback(R.drawable.ic_head).into((ImageView) holder.getView(R.id.iv_item_comment_head));
        holder.setText(R.id.tv_item_comment_name, synCommentBean.getNickName());
        holder.setText(R.id.tv_item_comment_content, synCommentBean.getContent());
        // createTime is parsed with this pattern, turned into milliseconds and passed to
        // DateUtil.calculateTimeBySec, and a fixed suffix is appended. If parsing fails, the trace
        // is printed and the time view keeps whatever text it already had.
        try {
            holder.setText(R.id.tv_item_comment_time, DateUtil.calculateTimeBySec(DateUtil.format(synCommentBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss").getTime()) + "前");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (synCommentBean.getIsSelfZan() == 1) {
            holder.setCompoundDrawables(R.id.tv_item_comment_like, R.drawable.ic_news_details_like_sel);
            holder.setText(R.id.tv_item_comment_like, String.valueOf(synCommentBean.getZanNum()));
        } else {
            holder.setCompoundDrawables(R.id.tv_item_comment_like, R.drawable.ic_news_details_like);
            holder.setText(R.id.tv_item_comment_like, String.valueOf(synCommentBean.getZanNum()));
        }
        holder.setOnClickListener(R.id.tv_item_comment_like, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlikes only when the flag is 1 and the count is above zero, so the count never
                // drops below zero here. For example, flag 1 with count 5 becomes flag 0 with
                // count 4, while flag 0 with count 5 becomes flag 1 with count 6.
                if ((synCommentBean.getIsSelfZan() == 1) && (synCommentBean.getZanNum() != 0)) {
                    holder.setCompoundDrawables(R.id.tv_item_comment_like, R.drawable.ic_news_details_like);
                    getDatas().get(position).setZanNum(synCommentBean.getZanNum() - 1);
                    getDatas().get(position).setIsSelfZan(0);
                    holder.setText(R.id.tv_item_comment_like, String.valueOf(synCommentBean.getZanNum()));
                } else {
                    getDatas().get(position).setIsSelfZan(1);
                    getDatas().get(position).setZanNum(synCommentBean.getZanNum() + 1);
                    holder.setText(R.id.tv_item_comment_like, String.valueOf(synCommentBean.getZanNum()));
                    holder.setCompoundDrawables(R.id.tv_item_comment_like, R.drawable.ic_news_details_like_sel);
                }
                // Id and flag are read back from the list after the update, so the callback
                // receives the new state.
                mCallBack.onStarCallBack(getDatas().get(position).getId(), getDatas().get(position).getIsSelfZan());
            }
        });
        // This styling is reapplied on every bind while the mode is 1, so recycled rows keep it
        // too.
        if (mType == 1) {
            holder.setTextColor(R.id.tv_item_comment_content, getColor(R.color.white));
            holder.setTextColor(R.id.tv_item_comment_time, getColor(R.color.white));
            holder.setTextColor(R.id.tv_item_comment_name, getColor(R.color.white));
            holder.setVisible(R.id.tv_item_comment_more, View.GONE);
            holder.setVisible(R.id.view_line, View.GONE);
        }
    }


    public interface StarCallBack {
        void onStarCallBack(String id, int isZan);
    }
}
