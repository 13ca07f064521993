/*
 * Each String item is an image URL that GlideHelper loads into iv_img of an item_image row; the
 * adapter has no click handling.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

public class ImageAdapter extends BaseRecyclerAdapter<String> {

    public ImageAdapter(Context context) {
        super(context, R.layout.item_image);
    }

    @Override
    protected void convert(ViewHolder holder, String url, int item) {
        GlideHelper.with(mContext,url).into((ImageView) holder.getView(R.id.iv_img));
    }
}
