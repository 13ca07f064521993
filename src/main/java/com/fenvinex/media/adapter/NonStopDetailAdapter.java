/*
 * One picture row per URL in the list, loaded with GlideHelper.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

import java.util.List;

/**
 * The pictures of a notice or a clue, one under another, from their URLs.
 */
public class NonStopDetailAdapter extends BaseRecyclerAdapter<String> {

    public NonStopDetailAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_nonstop_detail_pic, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String url, int position) {
        // Each row loads its own URL into iv_pic; position is not used.
        GlideHelper.with(mContext, url, 2).into((ImageView) holder.getView(R.id.iv_pic));
    }
}
