/*
 * Binds rows with a title, cover image and share icon, plus a count line whose suffix depends on
 * the item type. Tapping share passes the item's id to the OnClickListener given in the
 * constructor.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.model.SysBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

public class SysMessageAdapter extends BaseRecyclerAdapter<SysBean> {
    OnClickListener onClickListener;

    public interface OnClickListener {
        void share(int id);
    }

    public SysMessageAdapter(Context mContext, OnClickListener onClickListener) {
        super(mContext, R.layout.item_sys_layout, new ArrayList<>());
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, SysBean sysBean, int position) {
        holder.setText(R.id.tv_title, sysBean.getName());
        Glide.with(mContext).load(sysBean.getTvPic()).into((ImageView) holder.getView(R.id.iv_cover));
        holder.getView(R.id.iv_share).setOnClickListener(v -> {
            onClickListener.share(sysBean.getId());
        });
        // A count of zero hides the line. Otherwise type 0 gets one suffix and every other type
        // gets the second, so count 12 with type 1 shows 12 followed by the second suffix.
        if (sysBean.getWatchNum() != 0) {
            if (sysBean.getType() == 0) {
                holder.setText(R.id.tv_count, String.valueOf(sysBean.getWatchNum()) + "正在观看");
            } else {
                holder.setText(R.id.tv_count, String.valueOf(sysBean.getWatchNum()) + "正在收听");
            }
            holder.setVisible(R.id.tv_count, View.VISIBLE);
        } else {
            holder.setVisible(R.id.tv_count, View.GONE);
        }
    }

}
