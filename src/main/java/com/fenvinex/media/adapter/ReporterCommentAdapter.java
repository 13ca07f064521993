/*
 * Binds comments to rows that show the author's avatar, nickname, content and creation time. The
 * avatar is loaded through GlideHelper into the row's image view.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.CommentBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

public class ReporterCommentAdapter extends BaseRecyclerAdapter<CommentBean>{
    public ReporterCommentAdapter(Context context) {
        super(context, R.layout.item_comment_easy);
    }

    @Override
    protected void convert(ViewHolder holder, CommentBean commentBean, int position) {
        GlideHelper.with(mContext, commentBean.getHeadPortrait(), 0).into((ImageView) holder.getView(R.id.iv_avatar));
        // Name, content and time are shown exactly as the bean returns them, with no formatting or
        // fallback text.
        holder.setText(R.id.tv_name,commentBean.getNickName());
        holder.setText(R.id.tv_content,commentBean.getContent());
        holder.setText(R.id.tv_time,commentBean.getCreateTime());
    }
}
