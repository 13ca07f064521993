/*
 * Binds a RecyclerView list of BaseBean items to item_activity_layout rows, starting from an empty
 * list.
 */
package com.fenvinex.media.adapter;

import android.content.Context;

import com.fenvinex.media.R;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.net.BaseBean;

import java.util.ArrayList;

public class ActivityAdapter extends BaseRecyclerAdapter<BaseBean> {


    public ActivityAdapter(Context context) {
        super(context,R.layout.item_activity_layout,new ArrayList<>());
    }

    /**
     * convert sets nothing, so each row shows the inflated layout unchanged whatever item it
     * holds.
     */
    @Override
    protected void convert(ViewHolder holder, BaseBean item, int position) {

    }
}
