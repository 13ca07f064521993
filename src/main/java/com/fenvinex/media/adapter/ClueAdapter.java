/*
 * Lists clues with relative time, content, an optional phone, the poster's nickname and avatar,
 * and a cover photo.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.model.ClueBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

//线索adapter
public class ClueAdapter extends BaseRecyclerAdapter<ClueBean> {


    public ClueAdapter(Context context) {
        super(context,R.layout.item_clue_layout,new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, ClueBean item, int position) {
        // DateUtil.getTimeInterval turns createTime into the displayed time text.
        holder.setText(R.id.tv_time, DateUtil.getTimeInterval(item.getCreateTime()));
        holder.setText(R.id.tv_content,item.getContent());
        // The phone line is set only when a phone exists; otherwise tv_number is cleared so a
        // recycled row does not show another clue's phone.
        if (!TextUtils.isEmpty(item.getPhone())) {
            // Html.fromHtml wraps only the number in a blue font tag, leaving the label in the
            // default colour.
            holder.setText(R.id.tv_number, Html.fromHtml("电话 :<font color='#4A90E2'>" + item.getPhone() + "</font>"));
        } else {
            holder.setText(R.id.tv_number, "");
        }
        holder.setText(R.id.tv_nickname, item.getNickName());
        {
            // The cover goes through plain Glide, while the avatar goes through GlideHelper with 0
            // as its third argument.
            Glide.with(mContext).load(item.getPhoto()).into((ImageView) holder.getView(R.id.iv_cover));
        }
        GlideHelper.with(mContext,item.getHeadPortrait(),0).into((ImageView) holder.getView(R.id.iv_avatar));
    }
}
