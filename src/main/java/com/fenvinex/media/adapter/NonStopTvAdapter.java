/*
 * Renders short-video non-stop posts, each with its title, author, relative publish time, video
 * thumbnail cover and avatar. The delete icon forwards the row position to a callback set through
 * setBack.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.model.NonStopBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.ClickUtil;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

/**
 * 不打烊小视频
 */
public class NonStopTvAdapter extends BaseRecyclerAdapter<NonStopBean> {
    /**
     * Receives the position when a row's delete icon passes the ClickUtil gate. It must be set
     * first, because the click handler does not check it for null.
     */
    private CallBack mCallBack;
    private boolean isPublish = false;

    public NonStopTvAdapter(Context context) {
        super(context, R.layout.item_nonstop_tv_my, new ArrayList<>());
    }

    public void setBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void convert(ViewHolder holder, NonStopBean bean, final int position) {
        holder.setText(R.id.tv_content, bean.getTitle());
        holder.setText(R.id.tv_nickname, bean.getNickName());
        if (!TextUtils.isEmpty(bean.getCreateTime())) {
            holder.setText(R.id.tv_time, DateUtil.getTimeInterval(bean.getCreateTime()));
        }
        // The cover comes from the video thumbnail URL and is skipped when empty.
        if (!TextUtils.isEmpty(bean.getVideoPhoto())) {
            Glide.with(mContext).load(bean.getVideoPhoto())
                    .into((ImageView) holder.getView(R.id.iv_cover));
        }

        // The avatar is loaded on every bind, unlike the cover, which is skipped when no thumbnail
        // URL exists.
        GlideHelper.with(mContext, bean.getHeadPortrait(), 0)
                .into((ImageView) holder.getView(R.id.iv_avatar));

        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs only when ClickUtil.isFastClick() returns true, and it gets
                // the position captured at bind time.
                if (ClickUtil.isFastClick()) {
                    mCallBack.onCallBack(position);
                }
            }
        });


    }

    public interface CallBack {
        void onCallBack(int position);
    }
}
