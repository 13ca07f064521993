/*
 * Renders the current user's own non-stop posts. Each row shows the title, author, relative
 * publish time, first photo as cover, avatar and a colored review-status label. A delete icon on
 * each row forwards the row position to a registered callback.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.Html;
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

import java.util.Arrays;
import java.util.List;

/**
 * 我的不打烊
 */
public class NonStopMyAdapter extends BaseRecyclerAdapter<NonStopBean> {
    public NonStopMyAdapter(Context context) {
        super(context, R.layout.item_nonstop_my);
    }

    @Override
    protected void convert(ViewHolder holder, NonStopBean bean, int position) {
        holder.setText(R.id.tv_content, bean.getTitle());
        holder.setText(R.id.tv_publish_name, bean.getNickName());
        if (!TextUtils.isEmpty(bean.getCreateTime())) {
            holder.setText(R.id.tv_publish_time, DateUtil.getTimeInterval(bean.getCreateTime()));
        }
        // The cover is the first of the comma-separated photo URLs. When the field is empty
        // nothing is loaded, so a recycled view keeps whatever cover it showed before.
        if (!TextUtils.isEmpty(bean.getPhoto())) {
            List<String> photos = Arrays.asList(bean.getPhoto().split(","));
            Glide.with(mContext).load(photos.get(0))
                    .into((ImageView) holder.getView(R.id.iv_cover));
        }
        GlideHelper.with(mContext, bean.getHeadPortrait(), 0)
                .into((ImageView) holder.getView(R.id.iv_avatar));

        // Status 0 shows the pending label and 1 the approved label. Every other value shows the
        // rejected label, in the same color as pending.
        if (bean.getSearchStatus() == 0) {
            holder.setText(R.id.tv_status, Html.fromHtml("<font color='#F9CB00'>待审核</font>"));
        } else if (bean.getSearchStatus() == 1) {
            holder.setText(R.id.tv_status, Html.fromHtml("<font color='#FF6103'>已通过</font>"));
        } else {
            holder.setText(R.id.tv_status, Html.fromHtml("<font color='#F9CB00'>未通过</font>"));
        }

        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs only when ClickUtil.isFastClick() returns true.
                if (ClickUtil.isFastClick()) {
                    // The callback is used without a null check, so setCallBack must be called
                    // before any delete tap. The position is the one captured at bind time.
                    mCallBack.onDeleteLocal(position);
                }
            }
        });


    }

    private NonStopCallBack mCallBack;

    public void setCallBack(NonStopCallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface NonStopCallBack {
        void onDeleteLocal(int position);
    }
}
