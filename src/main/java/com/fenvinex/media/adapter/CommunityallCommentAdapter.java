/*
 * Lists community comments with avatar, name, relative time and text. A comment with no reply
 * nickname is prefixed "reply <appraise nickname>:", with the nickname grayed by handleGrayText.
 * Taps on the like label go to a CallBack set by setCallBack, which must be set before any tap.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.LocalComment;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;

public class  CommunityallCommentAdapter extends BaseRecyclerAdapter<LocalComment> {


    private CallBack mCallBack;


    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public CommunityallCommentAdapter(Context context) {
        super(context, R.layout.item_all_comment);
    }

    @Override
    protected void convert(ViewHolder holder, LocalComment baseBean, int position) {
        // The like label is cleared and tv_change hidden on every bind.
        holder.setText(R.id.tv_like, "");
        holder.setVisible(R.id.tv_change, View.GONE);
        if (TextUtils.isEmpty(baseBean.getreplyNickName())) {
            holder.setText(R.id.tv_content, "回复" + baseBean.getAppraiseNickName() + ":" + baseBean.getContent());
            TextView textView = (TextView) holder.getView(R.id.tv_content);
            // end is the length of nickname plus colon, plus 1, which ends the span right after
            // the name: nickname "Ann" gives text "回复Ann:hi", end 5, and indices 2 to 5 cover
            // "Ann".
            handleGrayText(textView, (baseBean.getAppraiseNickName() + ":").length() + 1);
        } else {
            holder.setText(R.id.tv_content, baseBean.getContent());
        }
        GlideHelper.with(mContext, baseBean.getUserHead(), 0).into((ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, baseBean.getNickName());
        holder.setText(R.id.tv_time, DateUtil.getTimeInterval(baseBean.getCreateTime()));
        holder.setOnClickListener(R.id.tv_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onStarClick(baseBean.getUserId(),baseBean.getId());
            }
        });
    }


    /**
     * Rebuilds the TextView's current text as a SpannableString and grays from index 2, just past
     * the two-character prefix, up to end exclusive; end must not exceed the text length, or
     * setSpan throws.
     */
    public void handleGrayText(TextView textView, int end) {
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray)), 2, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(spannableString);
    }

    public interface CallBack {
        void onStarClick(String userId, String id);
    }
}
