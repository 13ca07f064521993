/*
 * Shows a comment list. Each NewsCommentInfo row has its author, text, relative time and like
 * count, plus a preview of at most the first two entries of getAppraises. When there are more than
 * two replies, a link with the total count appears. A reply that answers another reply is prefixed
 * with that user's name, and handleGrayText grays the name. Every tap goes to a CallBack with the
 * row position. Like taps also pass the comment id and a slot index: -1 for the parent, 0 or 1 for
 * a reply.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.NewsCommentInfo;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class MeetingDeatailAdapter extends BaseRecyclerAdapter<NewsCommentInfo> {
    /**
     * Never null-checked in the click handlers, so setCallBack must be called before any row can
     * be tapped.
     */
    private CallBack mCallBack;
    /**
     * Set to 1 by setGone and read on every bind. No method sets it back, so like views stay
     * hidden for the adapter's lifetime.
     */
    private int mIsGone = 0;

    public MeetingDeatailAdapter(Context context) {
        super(context, R.layout.item_govern_comment_layout, new ArrayList());
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setGone() {
        mIsGone = 1;
    }

    @Override
    protected void convert(ViewHolder holder, NewsCommentInfo bean, int position) {

        if (mIsGone == 1) {
            holder.setVisible(R.id.tv_like, View.GONE);
            holder.setVisible(R.id.tv_like_first, View.GONE);
            holder.setVisible(R.id.tv_like_second, View.GONE);
        } else {
            holder.setVisible(R.id.tv_like, View.VISIBLE);
            holder.setVisible(R.id.tv_like_first, View.VISIBLE);
            holder.setVisible(R.id.tv_like_second, View.VISIBLE);
        }

        // getAppraises must be non-null. With more than two replies the link shows the total, so 5
        // replies puts 5 in the text. With two or fewer, every reply already appears in the
        // preview and the link is hidden.
        if (mDatas.get(position).getAppraises().size() > 2) {
            holder.setText(R.id.tv_msg_number, "查看全部" + mDatas.get(position).getAppraises().size() + "条回复");
            holder.setVisible(R.id.tv_msg_number, View.VISIBLE);
        } else {
            holder.setVisible(R.id.tv_msg_number, View.GONE);
        }

        // A count of "0" clears the like text so only the icon shows. A null or empty count leaves
        // the view's previous text in place.
        if (!TextUtils.isEmpty(bean.getNewsAppraiseZanNum())) {
            if (bean.getNewsAppraiseZanNum().equals("0")) {
                holder.setText(R.id.tv_like, "");
            } else {
                holder.setText(R.id.tv_like, String.valueOf(bean.getNewsAppraiseZanNum()));
            }
        }

        // An isSelfZan of 1 picks ic_news_details_like; any other value picks the _sel drawable.
        if (bean.getIsSelfZan() == 1) {
            holder.setCompoundDrawables(R.id.tv_like, R.drawable.ic_news_details_like);
        } else {
            holder.setCompoundDrawables(R.id.tv_like, R.drawable.ic_news_details_like_sel);
        }
        GlideHelper.with(mContext, bean.getHeadPortrait(), 0)
                .into((ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, bean.getNickName());
        holder.setText(R.id.tv_content, bean.getContent());
        holder.setText(R.id.tv_time, DateUtil.getTimeInterval(bean.getCreateTime()));

        // Each preview slot is shown only when the reply list has that index and the entry there
        // is non-null. Otherwise the slot is hidden, so a reused row drops the previous item's
        // reply.
        if (mDatas.get(position).getAppraises().size() > 0 && mDatas.get(position).getAppraises().get(0) != null) {
            holder.setVisible(R.id.cl_first, View.VISIBLE);
            NewsCommentInfo firBean = mDatas.get(position).getAppraises().get(0);

            GlideHelper.with(mContext, firBean.getHeadPortrait(), 0)
                    .into((ImageView) holder.getView(R.id.iv_avatar_one));
            holder.setText(R.id.tv_name_one, firBean.getNickName());
            holder.setText(R.id.tv_time_one, DateUtil.getTimeInterval(firBean.getCreateTime()));


            if (!TextUtils.isEmpty(firBean.getNewsAppraiseZanNum())) {
                if (firBean.getNewsAppraiseZanNum().equals("0")) {
                    holder.setText(R.id.tv_like_first, "");
                } else {
                    holder.setText(R.id.tv_like_first, firBean.getNewsAppraiseZanNum());
                }
            }

            if (firBean.getIsSelfZan() == 1) {
                holder.setCompoundDrawables(R.id.tv_like_first, R.drawable.ic_news_details_like);
            } else {
                holder.setCompoundDrawables(R.id.tv_like_first, R.drawable.ic_news_details_like_sel);
            }
            if (firBean.getIsAdmin() == 1) {
                holder.setVisible(R.id.tv_manager_first, View.VISIBLE);
            } else {
                holder.setVisible(R.id.tv_manager_first, View.GONE);
            }
            // A null grandparentId or a numeric 0 means a plain reply shown as-is. Any other value
            // must parse as an integer, or Integer.valueOf throws.
            if (firBean.getGrandparentId() == null ||
                    Integer.valueOf(firBean.getGrandparentId()) == 0) {
                holder.setText(R.id.tv_content_one, firBean.getContent());
            } else {
                // Worked example with a three-character nickname: the two-character prefix
                // occupies indices 0 to 1, the name 2 to 4, and the colon 5. The end passed is
                // (name + ":").length() + 1 = 5, so only the name is grayed.
                holder.setText(R.id.tv_content_one, "回复" + firBean.getAppraiseNickName() + ":" + firBean.getContent());
                handleGrayText((TextView) holder.getView(R.id.tv_content_one),
                        ((firBean.getAppraiseNickName() + ":").length()) + 1);
            }
        } else {
            holder.setVisible(R.id.cl_first, View.GONE);
        }

        if (mDatas.get(position).getAppraises().size() > 1 && mDatas.get(position).getAppraises().get(1) != null) {
            holder.setVisible(R.id.cl_second, View.VISIBLE);
            // The second slot follows the same rules as the first: visibility, like text, icon,
            // admin tag and reply prefix.
            final NewsCommentInfo secBean = mDatas.get(position).getAppraises().get(1);

            GlideHelper.with(mContext, secBean.getHeadPortrait(), 0)
                    .into((ImageView) holder.getView(R.id.iv_avatar_second));
            holder.setText(R.id.tv_name_second, secBean.getNickName());
            holder.setText(R.id.tv_time_second, DateUtil.getTimeInterval(secBean.getCreateTime()));

            if (!TextUtils.isEmpty(secBean.getNewsAppraiseZanNum())) {
                if (secBean.getNewsAppraiseZanNum().equals("0")) {
                    holder.setText(R.id.tv_like_second, "");
                } else {
                    holder.setText(R.id.tv_like_second, secBean.getNewsAppraiseZanNum());
                }
            }
            if (secBean.getIsSelfZan() == 1) {
                holder.setCompoundDrawables(R.id.tv_like_second, R.drawable.ic_news_details_like);
            } else {
                holder.setCompoundDrawables(R.id.tv_like_second, R.drawable.ic_news_details_like_sel);
            }
            if (secBean.getIsAdmin() == 1) {
                holder.setVisible(R.id.tv_manager_second, View.VISIBLE);
            } else {
                holder.setVisible(R.id.tv_manager_second, View.GONE);
            }
            if (secBean.getGrandparentId() == null ||
                    Integer.valueOf(secBean.getGrandparentId()) == 0) {
                holder.setText(R.id.tv_content_second, secBean.getContent());
            } else {
                holder.setText(R.id.tv_content_second, "回复" + secBean.getAppraiseNickName() + ":" + secBean.getContent());
                handleGrayText((TextView) holder.getView(R.id.tv_content_second),
                        ((secBean.getAppraiseNickName() + ":").length()) + 1);
            }
        } else {
            holder.setVisible(R.id.cl_second, View.GONE);
        }

        // Listeners are rebuilt on each bind and capture this row's position. The callback
        // receives positions, not beans.
        holder.setOnClickListener(R.id.tv_msg_number, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.handleCommentDetail(position);
            }
        });

        holder.setOnClickListener(R.id.cl_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onGroupClick(position);
            }
        });
        holder.setOnClickListener(R.id.cl_first, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onChildClick(position, 0);
            }
        });
        holder.setOnClickListener(R.id.cl_second, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onChildClick(position, 1);
            }
        });
        //父级点赞
        holder.setOnClickListener(R.id.tv_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 marks a like on the parent comment. The reply handlers below pass their slot
                // index, 0 or 1.
                mCallBack.onStarClick(bean.getId(), position, -1);
            }
        });

        //子级点赞
        holder.setOnClickListener(R.id.tv_like_first, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply id is read from getAppraises at click time. A hidden slot cannot be
                // tapped, so this runs only when that reply exists.
                mCallBack.onStarClick(bean.getAppraises().get(0).getId(), position, 0);
            }
        });
        holder.setOnClickListener(R.id.tv_like_second, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onStarClick(bean.getAppraises().get(1).getId(), position, 1);
            }
        });
    }

    /**
     * Grays from index 2, which skips the two-character reply prefix, up to but not including
     * length. length must not exceed the text's length.
     */
    public void handleGrayText(TextView textView, int length) {
        String content = textView.getText().toString();
        SpannableString spanStr = new SpannableString(content);
        spanStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray)), 2,
                length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spanStr);
    }

    /**
     * Implemented by the hosting screen, which receives the row position for every tap.
     */
    public interface CallBack {
        void onGroupClick(int position);

        void onChildClick(int position, int childPosition);

        void onStarClick(String id, int position, int i);

        void handleCommentDetail(int position);
    }
}
