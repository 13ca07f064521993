/*
 * Lists LocationInfo rows. The first row always gets a fixed current-position title, and the other
 * rows show their own title. A check icon appears on any item whose select flag is set. If no item
 * is selected when row 0 binds, row 0 marks its own item as selected, so a fresh list defaults to
 * the first entry. setAllSelect and isSelectAll write and read those same flags.
 */
package com.fenvinex.media.adapter;

import android.content.Context;

import com.fenvinex.media.R;
import com.fenvinex.media.model.LocationInfo;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

public class LocationAdapter extends BaseRecyclerAdapter<LocationInfo> {

    public LocationAdapter(Context context) {
        super(context, R.layout.item_location, new ArrayList());
    }

    @Override
    protected void convert(ViewHolder holder, LocationInfo bean, int position) {
        // Both markers are hidden first, so a reused row shows them only if this item sets them
        // again.
        holder.setVisible(R.id.isLocal, false);
        holder.setVisible(R.id.iv_select, false);

        if (position == 0) {
            holder.setText(R.id.tv_poiTitle, "当前位置");
            holder.setVisible(R.id.isLocal, true);
            holder.setText(R.id.tv_poiSnippet, bean.getSnippet());
            if (!isSelectAll()) {
                // This changes the model as well as the view, so the item stays selected on later
                // binds and in isSelectAll.
                bean.setSelect(true);
                holder.setVisible(R.id.iv_select, true);
            }
        } else {
            holder.setText(R.id.tv_poiTitle, bean.getTitle());
            holder.setText(R.id.tv_poiSnippet, bean.getSnippet());
        }

        if (bean.isSelect()) {
            holder.setVisible(R.id.iv_select, true);
        }
    }

    /**
     * Only the flags change here. The list must be refreshed by the caller before the check icons
     * update.
     */
    public void setAllSelect(boolean selecte) {
        for (LocationInfo info : mDatas) {
            info.setSelect(selecte);
        }
    }

    /**
     * Returns true as soon as any single item is selected, and false for an empty list.
     */
    public boolean isSelectAll() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect()) {
                return true;
            }
        }
        return false;
    }
}
