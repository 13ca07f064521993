/*
 * Renders a caller-supplied list of StoreComment as flat rows with no nested reply previews:
 * avatar, name, relative time, content, like count and icon, and an admin tag. The like button is
 * the only tappable view, and it forwards the comment id to the CallBack.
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

import java.util.List;

public class GovernSingleCommentAdapter extends BaseRecyclerAdapter<StoreComment> {
    /**
     * The like listener calls this with no null check, so it must be set before rows can be
     * tapped.
     */
    private CallBack mCallBack;
    public void setCallBack(CallBack callBack){
        mCallBack=callBack;
    }
    public GovernSingleCommentAdapter(Context context, List<StoreComment> datas) {
        super(context, R.layout.item_govern_single_layout, datas);
    }

    @Override
    protected void convert(final ViewHolder holder,final StoreComment bean, final int position) {
        if (bean.getZanNum() != 0) {
            holder.setText(R.id.tv_like, String.valueOf(bean.getZanNum()));
        } else {
            holder.setText(R.id.tv_like, "");
        }
        // Only isAdmin 1 shows tv_change; any other value hides it.
        if (bean.getIsAdmin()==1) {
            holder.setVisible(R.id.tv_change, View.VISIBLE);
        } else {
            holder.setVisible(R.id.tv_change, View.GONE);
        }
        // For a reply to a reply, the text is 回复 + nickname + ":" + content. With nickname "Wu"
        // the index is 4, so "Wu" at positions 2–3 is grayed.
        if (bean.getGrandparentId() != 0) {
            holder.setText(R.id.tv_content,"回复"+ bean.getAppraiseNickName()+":"+bean.getContent());
            handleGrayText(holder.getView(R.id.tv_content),(bean.getAppraiseNickName()+":").length()+1);
        } else {
            holder.setText(R.id.tv_content, bean.getContent());
        }
        if (bean.getIsSelfZan() == 0) {
            holder.setCompoundDrawables(R.id.tv_like, R.drawable.ic_news_details_like);
        } else {
            holder.setCompoundDrawables(R.id.tv_like, R.drawable.ic_news_details_like_sel);
        }
        GlideHelper.with(mContext,bean.getHeadPortrait(),0).into((ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, bean.getNickName());
        holder.setText(R.id.tv_time,DateUtil.getTimeInterval(bean.getCreateTime()));
        holder.setOnClickListener(R.id.tv_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onStarClick(bean.getId());
            }
        });
    }
    /**
     * Colors characters 2 up to index of the current text gray; it relies on the two-character 回复
     * prefix having just been set.
     */
    public void handleGrayText(TextView textView, int index){
        SpannableString string=new SpannableString(textView.getText().toString());
        string.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray)),2,index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(string);
    }
    public interface CallBack{
        void onStarClick(String id);
    }
}
