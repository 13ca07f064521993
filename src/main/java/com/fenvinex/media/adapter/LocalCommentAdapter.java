/*
 * Binds LocalComment entries into item_comment_local rows, each with up to two reply previews and
 * a link that opens all replies. All binding happens in the overridden payload version of
 * onBindViewHolder, and convert is left empty. Taps on the reply names, the star, the content and
 * the all-replies link go to a CallBack the host sets through setCallBack. setSingleList swaps a
 * bean in mDatas without notifying, so the caller must refresh that row itself.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.LocalComment;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class LocalCommentAdapter extends BaseRecyclerAdapter<LocalComment> {
    /**
     * Target of every tap listener, which calls it without a null check.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public LocalCommentAdapter(Context context) {
        super(context, R.layout.item_comment_local, new ArrayList<LocalComment>());
    }

    @Override
    protected void convert(ViewHolder holder, LocalComment item, int position) {
    }

    /**
     * Replaces the bean at position. An out-of-range position throws IndexOutOfBoundsException,
     * and no redraw is triggered.
     */
    public void setSingleList(LocalComment bean, int position) {
        mDatas.set(position, bean);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position, @NonNull List<Object> payloads) {
        final LocalComment item = getDatas().get(position);
        // The first reply (index 0) fills cl_reply. Null or empty appraises hide the block.
        if (item.getAppraises() != null && item.getAppraises().size() != 0) {
            holder.setVisible(R.id.iv_reply_avatar, View.GONE);//回复头像隐藏
            final LocalComment replyBean = item.getAppraises().get(0);
            holder.setVisible(R.id.cl_reply, View.VISIBLE);
            // With an empty replyNickName only the replier's name is shown. Otherwise the label
            // joins the replier's name, the reply marker and the target's name inside font tags.
            if (TextUtils.isEmpty(replyBean.getreplyNickName()))
                holder.setText(R.id.tv_reply_name, Html.fromHtml("<font color='" + "#4F7BB2" + "' size='" + 14 + "'>" + replyBean.getNickName() + "</font>"));
            else
                holder.setText(R.id.tv_reply_name, Html.fromHtml("<font color='" + "#4F7BB2" + "' size='" + 14 + "'>" + replyBean.getNickName() + "</font>" + ":回复" + "<font color='" + "#4F7BB2" + "' size='" + 16 + "'>" + replyBean.getreplyNickName() + "</font>"));
            holder.setText(R.id.tv_reply_content, ":" + replyBean.getContent());
            holder.setOnClickListener(R.id.tv_reply_name, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the first reply's name passes this comment's id with type 0.
                    mCallBack.onCommentthree(position, item.getId(), 0);
                }
            });
        } else {
            holder.setVisible(R.id.cl_reply, View.GONE);
        }
        // The second preview needs at least two replies and uses index 1.
        if (item.getAppraises() != null && item.getAppraises().size() > 1) {
            holder.setVisible(R.id.iv_reply_avatars, View.GONE);//回复头像隐藏
            final LocalComment replyBean = item.getAppraises().get(1);//回复列表
            holder.setVisible(R.id.cl_replys, View.VISIBLE);
            if (TextUtils.isEmpty(replyBean.getreplyNickName()))
                holder.setText(R.id.tv_reply_names, Html.fromHtml("<font color='" + "#4F7BB2" + "' size='" + 14 + "'>" + replyBean.getNickName() + "</font>"));
            else
                holder.setText(R.id.tv_reply_names, Html.fromHtml("<font color='" + "#4F7BB2" + "' size='" + 14 + "'>" + replyBean.getNickName() + "</font>" + ":回复" + "<font color='" + "#4F7BB2" + "' size='" + 16 + "'>" + replyBean.getreplyNickName() + "</font>"));
            holder.setOnClickListener(R.id.tv_reply_names, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second reply passes getParentId() with type 1, not the comment's own id.
                    mCallBack.onCommentthree(position, item.getParentId(), 1);
                }
            });
            holder.setText(R.id.tv_reply_contents, ":" + replyBean.getContent());
        } else {
            holder.setVisible(R.id.cl_replys, View.GONE);
        }
        // More than two replies shows the total count. For example, a replyNum of 5 puts 5 into
        // tv_all, and tapping it hands the whole bean to showAll.
        if (item.getreplyNum() > 2) {
            holder.setText(R.id.tv_all, "共" + item.getreplyNum() + "条回复");
            holder.setVisible(R.id.tv_all, View.VISIBLE);
            holder.setOnClickListener(R.id.tv_all, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.showAll(item);
                }
            });
        } else {
            holder.setVisible(R.id.tv_all, View.GONE);
        }
        holder.setText(R.id.tv_time, DateUtil.getTimeInterval(item.getCreateTime()));
        holder.setText(R.id.tv_name, item.getNickName());
        holder.setText(R.id.tv_content, item.getContent());
        // The like count is set from getForumAppraiseZanNum as text.
        holder.setText(R.id.iv_star, item.getForumAppraiseZanNum());
        GlideHelper.with(mContext, item.getHeadPortrait(), 0).into((ImageView) holder.getView(R.id.iv_avatar));
        GlideHelper.with(mContext, item.getUserHead(), 0).into((ImageView) holder.getView(R.id.iv_avatar));
        holder.setOnClickListener(R.id.iv_star, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A star tap forwards the position, the comment id and the author's user id.
                mCallBack.onClickStar(position, item.getId(), item.getUserId());
            }
        });
        holder.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A content tap forwards the same three values to onClicks.
                mCallBack.onClicks(position, item.getId(), item.getUserId());

            }
        });
    }

    /**
     * Host callbacks. Every position argument is the one captured when the row was bound.
     */
    public interface CallBack {
        void showAll(LocalComment item);

        void onClickStar(int position, String commentId, String userId);

        void onClicks(int position, String commentId, String userId);

        void onCommentthree(int position, String commentId, int type);
    }
}
