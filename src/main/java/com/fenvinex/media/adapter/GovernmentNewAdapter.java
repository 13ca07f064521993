/*
 * Shows GovernOrgBean entries as cells with a label and an icon loaded by GlideHelper. Each cell's
 * right and bottom divider lines are turned on or off from its position alone, and no clicks are
 * handled.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.GovernOrgBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

public class GovernmentNewAdapter extends BaseRecyclerAdapter<GovernOrgBean> {

    public GovernmentNewAdapter(Context context) {
        super(context, R.layout.item_govern);
    }

    @Override
    protected void convert(ViewHolder holder, final GovernOrgBean governOrgBean, final int item) {
        ((TextView)holder.getView(R.id.tv_name)).setText(governOrgBean.getLabel());
        GlideHelper.with(mContext,governOrgBean.getIcon()).into((ImageView) holder.getView(R.id.iv_gover));

        // Traced for 4 entries: item 0 is hidden on the right here but re-shown below, so it shows
        // both lines. Item 1 shows only the bottom line, item 2 shows both, and item 3 is the last
        // cell, so it shows neither.
        if (item == 0 || item % 2 == 1) {
            holder.setVisible(R.id.v_right,View.GONE);
            holder.setVisible(R.id.v_bottom,View.VISIBLE);
        } else {
            holder.setVisible(R.id.v_right,View.VISIBLE);
            holder.setVisible(R.id.v_bottom,View.VISIBLE);
        }
        if (item==0){
            holder.setVisible(R.id.v_right,View.VISIBLE);
            holder.setVisible(R.id.v_bottom,View.VISIBLE);
        }
        // The last-cell check runs after the others, so it overrides them, including for a
        // single-entry list where item 0 is also last.
        if (item + 1 == getDatas().size()) {
            holder.setVisible(R.id.v_right,View.GONE);
            holder.setVisible(R.id.v_bottom,View.GONE);
        }

    }
}
