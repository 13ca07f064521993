/*
 * Binds each NewsCommentInfo into a comment row: like count, admin-only edit label, plain or
 * reply-styled content, like icon, avatar, name and relative time. For replies, convert hands the
 * content view to handleGrayText to tint the replied-to nickname. Taps on the like label go to the
 * CallBack set through setCallBack, which is called without a null check and so must be set before
 * any tap.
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
import com.fenvinex.media.model.NewsCommentInfo;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;

import java.util.List;

public class MeetingSingleCommentAdapter extends BaseRecyclerAdapter<NewsCommentInfo> {

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack){
        mCallBack =callBack;
    }

    public MeetingSingleCommentAdapter(Context context, List<NewsCommentInfo> mDatas) {
        super(context, R.layout.item_govern_single_layout, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, final NewsCommentInfo bean,final int position) {
        // An empty count leaves the label untouched, so a recycled row keeps its earlier text,
        // while "0" is blanked instead of shown.
        if (!TextUtils.isEmpty(bean.getNewsAppraiseZanNum())) {
            if (bean.getNewsAppraiseZanNum().equals("0")){
                holder.setText(R.id.tv_like, "");
            }else {
                holder.setText(R.id.tv_like, String.valueOf(bean.getNewsAppraiseZanNum()));
            }
        }

        if (bean.getIsAdmin() == 1){
            holder.setVisible(R.id.tv_change,View.VISIBLE);
        }else {
            holder.setVisible(R.id.tv_change,View.GONE);
        }


        // A comment is a reply when its grandparent id is present and parses to a non-zero number;
        // otherwise the content is shown alone.
        if (bean.getGrandparentId()!=null&&Integer.valueOf(bean.getGrandparentId())!=0){
           holder.setText(R.id.tv_content,"回复" +bean.getAppraiseNickName()+":"+bean.getContent());
           // The index is the nickname length plus 2, which is exactly where the nickname ends
           // after the two-character prefix. For nickname "Ann" the text is "回复Ann:hi" and the
           // index is 5, so characters 2 to 4 ("Ann") are tinted but the colon is not.
           handleGrayText((TextView) holder.getView(R.id.tv_content),(bean.getAppraiseNickName()+":").length()+1);

        }else {
            holder.setText(R.id.tv_content,bean.getContent());

        }

        if (bean.getIsSelfZan() == 1) {//0未点赞 ，1已点赞
            holder.setCompoundDrawables(R.id.tv_like, R.drawable.ic_news_details_like);
        } else{
            holder.setCompoundDrawables(R.id.tv_like, R.drawable.ic_news_details_like_sel);
        }

        GlideHelper.with(mContext, bean.getHeadPortrait(), 0).into((ImageView) holder.getView(R.id.iv_avatar));

        holder.setText(R.id.tv_name, bean.getNickName());
        holder.setText(R.id.tv_time, DateUtil.getTimeInterval(bean.getCreateTime()));

        holder.setOnClickListener(R.id.tv_like, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position passed is the one captured when this row was bound.
                mCallBack.onStarClick(bean.getId(),position);
            }
        });
     }


    /**
     * Rebuilds from the view's current text, so it must run after the content has been set; the
     * span starts at 2, just past the prefix, and ends before index.
     */
    public void handleGrayText(TextView  textview,int index){

        // 从"回复"之后到昵称结束的部分显示为灰色
        SpannableString str_comment = new SpannableString(textview.getText().toString());
        str_comment.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray)),2,index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textview.setText(str_comment);

    }


    public  interface  CallBack{
        void onStarClick(String id,int position);
    }
}
