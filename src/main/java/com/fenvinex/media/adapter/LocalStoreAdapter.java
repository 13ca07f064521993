/*
 * Shows image URLs in item_store_local_layout rows, with each String item loaded by Glide into
 * iv_photo. The list starts empty.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

public class LocalStoreAdapter extends BaseRecyclerAdapter<String> {


    public LocalStoreAdapter(Context context) {
        super(context, R.layout.item_store_local_layout, new ArrayList<String>());
    }

    @Override
    protected void convert(ViewHolder holder,
                           String item, int position) {
        // The item string is passed straight to Glide as the load model, and no other view in the
        // row is touched.
        Glide.with(mContext).load(item).into((ImageView) holder.getView(R.id.iv_photo));
    }
}
