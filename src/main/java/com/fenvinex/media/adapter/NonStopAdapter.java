package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.model.NonStopBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 不打烊列表适配器
 */
public class NonStopAdapter extends BaseRecyclerAdapter<NonStopBean> {
    public NonStopAdapter(Context context) {
        super(context, R.layout.item_nonstop_layout, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, NonStopBean bean, int i) {
        holder.setText(R.id.tv_content, bean.getTitle());
        holder.setText(R.id.tv_nickname, bean.getNickName());
        // The time is set only when a creation time is present.
        if (!TextUtils.isEmpty(bean.getCreateTime())) {
            holder.setText(R.id.tv_time, DateUtil.getTimeInterval(bean.getCreateTime()));
        }

        // getPhoto holds comma-separated URLs and the first is the cover, e.g. "a.jpg,b.jpg" loads
        // "a.jpg", loaded as given.
        // A post without pictures loads "", which clears a recycled row's cover.
        List<String> list = Arrays.asList((bean.getPhoto() == null ? "" : bean.getPhoto()).split(","));
        if (list != null && list.size() != 0) {
            Glide.with(mContext).load(list.get(0))
                    .into((ImageView) holder.getView(R.id.iv_cover));
        }
    }
}
