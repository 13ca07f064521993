/*
 * Shows a list of plain strings, setting each one as the text of the rt_tag view in item_tag.
 */
package com.fenvinex.media.adapter;

import android.content.Context;

import com.fenvinex.media.R;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

public class TagAdapter extends BaseRecyclerAdapter<String> {

    public TagAdapter(Context mContext) {
        super(mContext, R.layout.item_tag);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        holder.setText(R.id.rt_tag,s);
    }
}
