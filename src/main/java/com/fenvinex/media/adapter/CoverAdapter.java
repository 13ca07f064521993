/*
 * Shows a list of cover image addresses, one image per row, starting from an empty list.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

public class CoverAdapter extends BaseRecyclerAdapter<String> {


    public CoverAdapter(Context context) {
        super(context, R.layout.item_cover_layout, new ArrayList<>());
    }

    /**
     * Each item is the image address itself; the row has no text or click handling.
     */
    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        {
            // The address is loaded exactly as given, keeping its scheme.
            Glide.with(mContext).load(item).into((ImageView) holder.getView(R.id.iv_cover));
        }

    }
}
