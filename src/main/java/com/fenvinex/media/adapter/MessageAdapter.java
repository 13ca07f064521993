/*
 * Renders message rows whose layout depends on the message type. Types 1 and 3 show a plain
 * notice, 2 and 4 add reply and like actions, and 8 is a join request that can be agreed or
 * rejected. Each branch sets the visibility of every view it toggles, because a holder may
 * previously have shown another type. Any other type matches no case and leaves the row unchanged.
 * Button taps are passed to the OnMessageClickListener given at construction, and each tap is
 * guarded against a null listener.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.MessageBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;

import java.text.ParseException;
import java.util.ArrayList;

public class MessageAdapter extends BaseRecyclerAdapter<MessageBean> {

    /**
     * May be null; every click handler checks it before calling.
     */
    OnMessageClickListener onMessageClickListener;

    public MessageAdapter(Context context, OnMessageClickListener onMessageClickListener) {
        // The adapter starts with an empty list.
        super(context, R.layout.item_message, new ArrayList());
        this.onMessageClickListener = onMessageClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, final MessageBean messageBean, final int position) {
        switch (messageBean.getType()) {
            case 1:
            case 3://不显示操作栏
                holder.setVisible(R.id.iv_proPic, View.VISIBLE);
                holder.setVisible(R.id.ll_community, View.GONE);
                holder.setVisible(R.id.tv_status, View.GONE);
                // Only the first comma-separated cover is shown, so "a.jpg,b.jpg" loads a.jpg, and
                // an empty or null cover hides the preview.
                if (TextUtils.isEmpty(messageBean.getCover())) {
                    holder.setVisible(R.id.iv_proPic, View.GONE);
                } else {
                    holder.setVisible(R.id.iv_proPic, View.VISIBLE);
                    String[] split = messageBean.getCover().split(",");
                    GlideHelper.with(mContext, split[0]).into((ImageView) holder.getView(R.id.iv_proPic));
                }
                GlideHelper.with(mContext, messageBean.getHeadPortrait(), 0)
                        .into((ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_name, messageBean.getNickName());
                holder.setText(R.id.tv_content, messageBean.getContent());
                try {
                    // createTime is parsed with the pattern "yyyy-MM-dd HH:mm:ss", and its
                    // getTime() value goes to calculateTimeBySec, whose result gets the suffix 前.
                    // If parsing fails, the stack trace is printed and the time text keeps its
                    // earlier value.
                    holder.setText(R.id.tv_time, DateUtil.calculateTimeBySec(
                            DateUtil.format(messageBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss")
                                .getTime()) + "前");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Hidden here so that a row recycled from type 2 or 4 loses its reply and like
                // bar.
                holder.setVisible(R.id.layout_operating, View.GONE);
                break;
            case 2:
            case 4://显示回复和点赞操作栏
                holder.setVisible(R.id.ll_community, View.GONE);
                holder.setVisible(R.id.tv_status, View.GONE);
                holder.setVisible(R.id.iv_proPic, View.VISIBLE);
                holder.setVisible(R.id.layout_operating, View.VISIBLE);
                // The mapping is inverted: isSelfZan 1 clears the selected state and 0 sets it,
                // and any other value leaves whatever state the recycled view had.
                if (messageBean.getIsSelfZan() == 1) {
                    holder.getView(R.id.iv_zan).setSelected(false);
                } else if (messageBean.getIsSelfZan() == 0) {
                    holder.getView(R.id.iv_zan).setSelected(true);
                }
                if (TextUtils.isEmpty(messageBean.getCover())) {
                    holder.setVisible(R.id.iv_proPic, View.GONE);
                } else {
                    holder.setVisible(R.id.iv_proPic, View.VISIBLE);
                    String[] split = messageBean.getCover().split(",");
                    GlideHelper.with(mContext, split[0]).into((ImageView) holder.getView(R.id.iv_proPic));
                }
                GlideHelper.with(mContext, messageBean.getHeadPortrait(), 0)
                        .into((ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_name, messageBean.getNickName());
                holder.setText(R.id.tv_content, messageBean.getContent());
                try {
                    holder.setText(R.id.tv_time, DateUtil.calculateTimeBySec(
                            DateUtil.format(messageBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss")
                                .getTime()) + "前");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Reply passes only the bound position; the like tap also needs a non-null itemId
                // and is ignored without one.
                holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMessageClickListener != null) {
                            onMessageClickListener.reply(position);
                        }
                    }
                });
                holder.setOnClickListener(R.id.iv_zan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMessageClickListener != null && messageBean.getItemId() != null) {
                            onMessageClickListener.zan(messageBean.getItemId(), position);
                        }
                    }
                });
                break;
            case 8://申请，可同意或拒绝
                holder.setText(R.id.tv_name, messageBean.getNickName());
                GlideHelper.with(mContext, messageBean.getHeadPortrait(), 0).into((ImageView) holder.getView(R.id.iv_head));
                // The join_with_reject string resource is filled with content and secContent as
                // its two format arguments.
                holder.setText(R.id.tv_content, mContext.getString(R.string.join_with_reject,
                    messageBean.getContent(), messageBean.getSecContent()));
                try {
                    holder.setText(R.id.tv_time, DateUtil.calculateTimeBySec(
                            DateUtil.format(messageBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss")
                                .getTime()) + "前");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.setVisible(R.id.layout_operating, View.GONE);
                // Reject sends -1 and agree sends 1, the same codes the status field uses below.
                // Reject is skipped when itemId is null, but agree is sent even then.
                holder.setOnClickListener(R.id.tv_reject, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onMessageClickListener != null && messageBean.getItemId() != null) {
                            onMessageClickListener.agreeWithReject(messageBean.getItemId(), -1);
                        }
                    }
                });
                holder.setOnClickListener(R.id.tv_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onMessageClickListener != null) {
                            onMessageClickListener.agreeWithReject(messageBean.getItemId(), 1);
                        }
                    }
                });
                // A decided request (status 1 or -1) shows its result in tv_status, gray for
                // agreed and red for rejected. Any other status hides tv_status and shows
                // ll_community instead.
                if (messageBean.getStatus() == 1) {//已同意
                    holder.setVisible(R.id.ll_community, View.GONE);
                    holder.setVisible(R.id.tv_status, View.VISIBLE);
                    holder.setVisible(R.id.iv_proPic, View.GONE);
                    holder.setText(R.id.tv_status, "已同意");
                    holder.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.text_gray));
                } else if (messageBean.getStatus() == -1) {//已拒绝
                    holder.setVisible(R.id.tv_status, View.VISIBLE);
                    holder.setVisible(R.id.ll_community, View.GONE);
                    holder.setVisible(R.id.iv_proPic, View.GONE);
                    holder.setText(R.id.tv_status, "已拒绝");
                    holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.textColor_red));
                } else {
                    // iv_proPic is hidden in this branch too.
                    holder.setVisible(R.id.iv_proPic, View.GONE);
                    holder.setVisible(R.id.ll_community, View.VISIBLE);
                    holder.setVisible(R.id.tv_status, View.GONE);
                }
                break;
        }
    }

    /**
     * agreeWithReject receives 1 for agree and -1 for reject, matching the status codes checked in
     * convert.
     */
    public interface OnMessageClickListener{
        void zan(String itemId, int position);
        void reply(int position);
        void agreeWithReject(String id, int agree);
    }
}
