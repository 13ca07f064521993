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

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        {
            // Every "https" in the string is replaced, not only the scheme, so the image loads
            // over plain http. A null item throws here.
            Glide.with(mContext).load(item.replace("https", "http")).into((ImageView) holder.getView(R.id.iv_cover));
        }

    }
}
