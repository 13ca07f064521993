/*
 * Shows the top-level comments of a news item in item_comment rows. Each row has the author's
 * avatar, name, content, time and like count, the first two nested replies, and a "view all" link
 * when there are more than two. Each tap is passed to the caller's OnClickListener with the ids it
 * needs: reply to the comment, like, report, reply to the first or second reply, or show all. The
 * adapter keeps no like or reply state of its own; the like look is read from isSelfZan on each
 * bind, so a change appears only after the item data is updated and the row is bound again.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.NewsCommentInfo;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class NewsCommentAdapter extends BaseRecyclerAdapter<NewsCommentInfo> {
    /**
     * Must not be null, because every click handler calls it directly and a null listener would
     * throw on the first tap.
     */
    OnClickListener onClickListener;

    public NewsCommentAdapter(Context context, OnClickListener onClickListener) {
        // Starts with an empty list and uses the single item_comment layout for every row.
        super(context, R.layout.item_comment, new ArrayList<NewsCommentInfo>());
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, final NewsCommentInfo listBean, final int position) {
        // Tapping the main comment area asks to reply to this comment, passing its id and the
        // author's nickname.
        holder.getView(R.id.rl_main_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.huifuMain(listBean.getId(), listBean.getNickName());
            }
        });
        GlideHelper.with(mContext, listBean.getHeadPortrait(), 0).into(((ImageView) holder.getView((R.id.iv_item_comment_head))));
        holder.setText(R.id.tv_item_comment_name, listBean.getNickName());
        holder.setText(R.id.tv_item_comment_content, listBean.getContent());
        holder.setText(R.id.tv_item_comment_time, listBean.getCreateTime());
        holder.setText(R.id.tv_item_comment_like, listBean.getNewsAppraiseZanNum());


        holder.getView(R.id.tv_item_comment_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the adapter position along with the id, so the caller can find the row it
                // needs to change.
                onClickListener.zan(listBean.getId(),position);
            }
        });
        holder.getView(R.id.tv_item_comment_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.report(listBean.getId(),listBean.getContent());
            }
        });

        // An isSelfZan of 0 marks the like view as selected, and 1 or any other value clears it.
        // It is set on every bind because row views are recycled.
        if(listBean.getIsSelfZan()==0){
            holder.getView(R.id.tv_item_comment_like).setSelected(true);
        }else if(listBean.getIsSelfZan()==1){
            holder.getView(R.id.tv_item_comment_like).setSelected(false);
        }else {
            holder.getView(R.id.tv_item_comment_like).setSelected(false);
        }

        // A null or empty reply list hides the whole nested reply block.
        if (listBean.getAppraises() != null && listBean.getAppraises().size() > 0) {
            holder.getView(R.id.ll_secondary_comment).setVisibility(View.VISIBLE);
            if (listBean.getAppraises().size()>=1){
                // The second reply row and the "more" link are hidden first. The later checks show
                // them again only when the reply count allows, so a recycled row does not keep
                // stale replies.
                holder.getView(R.id.ll_secondary2).setVisibility(View.GONE);
                holder.getView(R.id.ll_more).setVisibility(View.GONE);

                GlideHelper.with(mContext, listBean.getAppraises().get(0).getHeadPortrait()).into(((ImageView) holder.getView((R.id.iv_secondary_comment_head1))));
                holder.setText(R.id.tv_secondary_comment_name1, listBean.getAppraises().get(0).getNickName());
                // A reply with a target nickname shows the reply label and that name, and its row
                // is made untappable. A reply without one gets a tap handler that asks to reply to
                // it.
                if (listBean.getAppraises().get(0).getAppraiseNickName()!= null) {
                    holder.getView(R.id.ll_secondary1).setOnClickListener(null);
                    holder.getView(R.id.ll_secondary1).setClickable(false);
                    holder.setVisible(R.id.tv_secondary_huifu,View.VISIBLE);
                    holder.setVisible(R.id.tv_secondary_comment_name1_2,View.VISIBLE);
                    holder.setText(R.id.tv_secondary_comment_name1_2, listBean.getAppraises().get(0).getAppraiseNickName().toString());
                } else {
                    holder.getView(R.id.ll_secondary1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.huifuOne(listBean.getId(), listBean.getAppraises().get(0).getId(), listBean.getAppraises().get(0).getNickName());
                        }
                    });
                    holder.setVisible(R.id.tv_secondary_huifu,View.GONE);
                    holder.setVisible(R.id.tv_secondary_comment_name1_2,View.GONE);
                }
                holder.setText(R.id.tv_secondary_comment_content1, listBean.getAppraises().get(0).getContent());
                holder.setText(R.id.tv_secondary_comment_time1, listBean.getAppraises().get(0).getModifyTime());
                holder.setText(R.id.tv_secondary_comment_like1, listBean.getAppraises().get(0).getNewsAppraiseZanNum());
                // Only the values 0 and 1 change this like view. Any other value leaves the
                // selection the recycled row already had.
                if(listBean.getAppraises().get(0).getIsSelfZan()==0){
                    holder.getView(R.id.tv_secondary_comment_like1).setSelected(true);
                }else if(listBean.getAppraises().get(0).getIsSelfZan()==1){
                    holder.getView(R.id.tv_secondary_comment_like1).setSelected(false);
                }

            }
            // The second reply follows the same target-name and tap rules as the first, then its
            // row is made visible.
            if (listBean.getAppraises().size() >=2) {
                if (listBean.getAppraises().get(1).getAppraiseNickName() != null) {
                    holder.getView(R.id.ll_secondary2).setOnClickListener(null);
                    holder.getView(R.id.ll_secondary2).setClickable(false);
                    holder.setVisible(R.id.tv_secondary_huifu2,View.VISIBLE);
                    holder.setVisible(R.id.tv_secondary_comment_name2_2,View.VISIBLE);
                    holder.setText(R.id.tv_secondary_comment_name2_2, listBean.getAppraises().get(1).getAppraiseNickName().toString());
                }else{
                    holder.getView(R.id.ll_secondary2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.huifuTwo(listBean.getId(),listBean.getAppraises().get(1).getId(),listBean.getAppraises().get(1).getNickName());
                        }
                    });
                    holder.setVisible(R.id.tv_secondary_huifu2,View.GONE);
                    holder.setVisible(R.id.tv_secondary_comment_name2_2,View.GONE);
                }
                holder.getView(R.id.ll_secondary2).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_more).setVisibility(View.GONE);
                GlideHelper.with(mContext, listBean.getAppraises().get(1).getHeadPortrait(), 0).into(((ImageView) holder.getView((R.id.iv_secondary_comment_head2))));
                holder.setText(R.id.tv_secondary_comment_name2, listBean.getAppraises().get(1).getNickName());
                holder.setText(R.id.tv_secondary_comment_content2, listBean.getAppraises().get(1).getContent());
                holder.setText(R.id.tv_secondary_comment_time2, listBean.getAppraises().get(1).getModifyTime());
                holder.setText(R.id.tv_secondary_comment_like2, listBean.getAppraises().get(1).getNewsAppraiseZanNum());
                if(listBean.getAppraises().get(1).getIsSelfZan()==0){
                    holder.getView(R.id.tv_secondary_comment_like2).setSelected(true);
                }else if(listBean.getAppraises().get(1).getIsSelfZan()==1){
                    holder.getView(R.id.tv_secondary_comment_like2).setSelected(false);
                }


            }
            // With more than two replies, the link shows the full count. For example, five replies
            // give a text containing 5, and a tap asks the caller to show every reply of this
            // comment.
            if (listBean.getAppraises().size() > 2) {
                holder.getView(R.id.ll_more).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_comment_number, "查看全部" + listBean.getAppraises().size() + "条回复");
                holder.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看所有评论
                        onClickListener.showAll(listBean.getId());
                    }
                });
            }
        } else {
            holder.getView(R.id.ll_secondary_comment).setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks that carry the ids of the tapped items. The mainId parameters are the top-level
     * comment, and secondId is the nested reply.
     */
    public interface OnClickListener {
        void zan(String id,int position);

        void showAll(String mainId);

        void report(String id,String content);

        void huifuMain(String id,String name);

        void huifuOne(String mainId,String secondId,String name);

        void huifuTwo(String mainId,String secondId,String name);

    }
}
