/*
 * Shows one comment picture per grid cell from a list of URLs. Tapping a cell opens
 * LocalPhotoActivity with that URL as the "network_path" extra. The list is filled by
 * GoodsCommentAdapter through setDatas.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.ui.local.LocalPhotoActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class GoodsCommentPicAdapter extends BaseRecyclerAdapter<String> {

    public GoodsCommentPicAdapter(Context context) {
        super(context, R.layout.item_goods_comment_pic, new ArrayList<String>());
    }

    @Override
    protected void convert(ViewHolder holder, String bean, int position) {
        GlideHelper.with(mContext, mDatas.get(position)).into((ImageView) holder.getView(R.id.iv_pic));
        holder.setOnClickListener(R.id.iv_pic, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LocalPhotoActivity.class);
                // Looked up at click time with the position captured when the cell was bound.
                intent.putExtra("network_path", mDatas.get(position));
                mContext.startActivity(intent);
            }
        });
    }
}
