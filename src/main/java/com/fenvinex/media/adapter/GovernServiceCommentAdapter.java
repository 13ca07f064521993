/*
 * Renders each top-level StoreComment as a card showing author avatar, name, content, relative
 * time, like count and like icon, and a pinned tag, plus up to two of its replies from
 * getAppraises() in the fixed slots cl_first and cl_second. When there are more than two replies,
 * a "view all N replies" link is also shown. The adapter handles no clicks itself: each tappable
 * view forwards the card position, the reply index or a comment id to the CallBack. Every branch
 * sets visibility or text explicitly because RecyclerView reuses row views, and a skipped branch
 * would keep the previous card's state.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.StoreComment;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class GovernServiceCommentAdapter extends BaseRecyclerAdapter<StoreComment> {
    /**
     * Receives every tap on a card; the listeners call it with no null check, so setCallBack must
     * be called before rows can be tapped.
     */
    private CallBack mCallBack;
    public void setCallBack(CallBack callBack){
        mCallBack=callBack;
    }
    public GovernServiceCommentAdapter(Context context) {
        super(context, R.layout.item_govern_comment_layout, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, final StoreComment bean, final int item) {
        //查看所有评论
        if (mDatas.get(item).getAppraises().size() > 2) {
            // The reply list must not be null, because size() is called on it unconditionally. For
            // example, 5 replies gives 查看全部5条回复, while 0 to 2 replies hides the link since the
            // slots already preview them all.
            holder.setText(R.id.tv_msg_number,"查看全部"+mDatas.get(item).getAppraises().size()+"条回复");
            holder.setVisible(R.id.tv_msg_number, View.VISIBLE);
        } else {
            holder.setVisible(R.id.tv_msg_number, View.GONE);
        }
        //是否置顶
        if (bean.getIsTop()==1) {
            // Only isTop 1 shows the pinned tag; any other value hides it.
            holder.setVisible(R.id.tv_change, View.VISIBLE);
        } else {
            holder.setVisible(R.id.tv_change, View.GONE);
        }
        //点赞的数量
        if (bean.getZanNum() != 0) {
            // A count of 0 leaves the label empty, so only the like icon is shown.
            holder.setText(R.id.tv_like, String.valueOf(bean.getZanNum()));
        } else {
            holder.setText(R.id.tv_like, "");
        }
        //点赞的图片
        if (bean.getIsSelfZan() == 0) {
            // isSelfZan 0 selects the plain like drawable; any other value selects the highlighted
            // one.
            holder.setCompoundDrawables(R.id.tv_like, R.drawable.ic_news_details_like);
        } else {
            holder.setCompoundDrawables(R.id.tv_like, R.drawable.ic_news_details_like_sel);
        }
        GlideHelper.with(mContext,bean.getHeadPortrait(),0).into((ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, bean.getNickName());
        holder.setText(R.id.tv_content, bean.getContent());
        holder.setText(R.id.tv_time,DateUtil.getTimeInterval(bean.getCreateTime()));
        //第一条评论
        if(mDatas.get(item).getAppraises().size()>0&&mDatas.get(item).getAppraises().get(0)!=null){
            // The slot is shown only if reply 0 exists and is not null; otherwise the whole
            // cl_first block is hidden.
            holder.setVisible(R.id.cl_first,View.VISIBLE);
            StoreComment comments=mDatas.get(item).getAppraises().get(0);
            GlideHelper.with(mContext,comments.getHeadPortrait(),0).into((ImageView) holder.getView(R.id.iv_avatar_one));
            holder.setText(R.id.tv_name_one, comments.getNickName());
            holder.setText(R.id.tv_time_one,DateUtil.getTimeInterval(comments.getCreateTime()));
            if (comments.getZanNum() != 0) {
                holder.setText(R.id.tv_like_first, String.valueOf(comments.getZanNum()));
            } else {
                holder.setText(R.id.tv_like_first, "");
            }
            if (comments.getIsSelfZan()== 0) {
                holder.setCompoundDrawables(R.id.tv_like_first, R.drawable.ic_news_details_like);
            } else {
                holder.setCompoundDrawables(R.id.tv_like_first, R.drawable.ic_news_details_like_sel);
            }
            // Only isAdmin 1 shows the manager tag for this reply.
            if (comments.getIsAdmin()==1) {
                holder.setVisible(R.id.tv_manager_first, View.VISIBLE);
            } else {
                holder.setVisible(R.id.tv_manager_first, View.GONE);
            }
            // A nonzero grandparentId marks a reply to another reply. The text becomes 回复 +
            // nickname + ":" + content, and the end index passed to handleGrayText is nickname
            // length + 2. For nickname "Li", the text is 回复Li:… and the index is 4, so characters
            // 2–3 ("Li") turn gray and the colon does not.
            if (comments.getGrandparentId() != 0) {
                holder.setText(R.id.tv_content_one,"回复"+ comments.getAppraiseNickName()+":"+comments.getContent());
                handleGrayText(holder.getView(R.id.tv_content_one),(comments.getAppraiseNickName()+":").length()+1);
            } else {
                holder.setText(R.id.tv_content_one, comments.getContent());
            }
        }else{
            holder.setVisible(R.id.cl_first, View.GONE);
        }

        //第二条评论
        if(mDatas.get(item).getAppraises().size()>1&&mDatas.get(item).getAppraises().get(1)!=null){
            // Mirrors the first slot for reply index 1, using the _second view ids.
            holder.setVisible(R.id.cl_second, View.VISIBLE);
            final StoreComment comments=mDatas.get(item).getAppraises().get(1);
            GlideHelper.with(mContext,comments.getHeadPortrait(),0).into((ImageView) holder.getView(R.id.iv_avatar_second));
            holder.setText(R.id.tv_name_second, comments.getNickName());
            holder.setText(R.id.tv_time_second,DateUtil.getTimeInterval(comments.getCreateTime()));
            if (comments.getZanNum() != 0) {
                holder.setText(R.id.tv_like_second, String.valueOf(comments.getZanNum()));
            } else {
                holder.setText(R.id.tv_like_second, "");
            }
            if (comments.getIsSelfZan()== 0) {
                holder.setCompoundDrawables(R.id.tv_like_second, R.drawable.ic_news_details_like);
            } else {
                holder.setCompoundDrawables(R.id.tv_like_second, R.drawable.ic_news_details_like_sel);
            }
            if (comments.getIsAdmin()==1) {
                holder.setVisible(R.id.tv_manager_second, View.VISIBLE);
            } else {
                holder.setVisible(R.id.tv_manager_second, View.GONE);
            }
            if (comments.getGrandparentId() != 0) {
                holder.setText(R.id.tv_content_second,"回复"+ comments.getAppraiseNickName()+":"+comments.getContent());
                handleGrayText(holder.getView(R.id.tv_content_second),(comments.getAppraiseNickName()+":").length()+1);

            } else {
                holder.setText(R.id.tv_content_second, comments.getContent());
            }
        }else{
            holder.setVisible(R.id.cl_second, View.GONE);
        }
        // Each bind replaces these listeners, so they close over this card's bean and the position
        // it was bound at.
        holder.setOnClickListener(R.id.tv_msg_number, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only the card position; the full reply list is for the callback to open.
                mCallBack.handleCommentDetail(item);
            }
        });
        holder.setOnClickListener(R.id.cl_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the card body reports the position, while taps on the reply slots
                // report the position plus reply index 0 or 1, matching the index in
                // getAppraises().
                mCallBack.onGroupClick(item);
            }
        });
        holder.setOnClickListener(R.id.cl_first, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onChildClick(item,0);
            }
        });
        holder.setOnClickListener(R.id.cl_second, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onChildClick(item,1);
            }
        });
        holder.setOnClickListener(R.id.tv_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like taps report the comment's id string rather than a position.
                mCallBack.onStarClick(bean.getId());
            }
        });
        holder.setOnClickListener(R.id.tv_like_first, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply is looked up in bean.getAppraises() at tap time; this view sits inside
                // cl_first, which is visible only when reply 0 exists.
                mCallBack.onStarClick(bean.getAppraises().get(0).getId());
            }
        });
        holder.setOnClickListener(R.id.tv_like_second, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onStarClick(bean.getAppraises().get(1).getId());
            }
        });
    }
    /**
     * Rebuilds the TextView's current text as a SpannableString and colors characters from 2 up to
     * index, exclusive. Start 2 skips the two-character 回复 prefix, so call it only right after
     * that prefixed text has been set.
     */
    public void handleGrayText(TextView textView, int index){
        SpannableString string=new SpannableString(textView.getText().toString());
        string.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray)),2,index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(string);
    }
    /**
     * Lets the host screen act on card, reply, "view all" and like taps.
     */
    public interface CallBack{
        void onChildClick(int position,int childPosition);
        void onGroupClick(int position);
        void handleCommentDetail(int position);
        void onStarClick(String id);
    }
}
