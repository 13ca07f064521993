/*
 * Lists LabelTagBean entries with community name, tag name, community icon and a switch that is on
 * when tagStatus is 1. A tap on the switch reports the requested new status to
 * SwitchOnCheckedChangeListener.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Switch;

import com.fenvinex.media.R;
import com.fenvinex.media.model.LabelTagBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;

public class LabelAdapter extends BaseRecyclerAdapter<LabelTagBean> {
    /**
     * The click lambda calls this with no null check, so it must be set before a switch can be
     * tapped.
     */
    SwitchOnCheckedChangeListener switchOnCheckedChangeListener;

    public LabelAdapter(Context context) {
        super(context, R.layout.item_label);
    }

    public void setSwitchOnCheckedChangeListener(SwitchOnCheckedChangeListener thisSwitchOnCheckedChangeListener) {
        switchOnCheckedChangeListener = thisSwitchOnCheckedChangeListener;
    }

    @Override
    protected void convert(ViewHolder holder, LabelTagBean labelTagBean, int item) {
        holder.setText(R.id.tv_group, labelTagBean.getCommunityName());
        holder.setText(R.id.tv_group_label, labelTagBean.getTagName());
        GlideHelper.with(mContext, labelTagBean.getCommunityIcon(), 4).into((ImageView) holder.getView(R.id.iv_head));
        Switch aSwitch = holder.getView(R.id.switch_allow_notice);
        // The checked state is set from the bean on every bind. An OnClickListener is used rather
        // than a checked-change listener, so this setChecked call never reports a change.
        aSwitch.setChecked(labelTagBean.getTagStatus() == 1);
        aSwitch.setOnClickListener(view -> {
            // Reports the opposite of the stored status: 1 gives 0 and any other value gives 1.
            // The bean is not updated here, so the next bind shows the old state unless the
            // listener updates tagStatus.
            switchOnCheckedChangeListener.onCheckedChanged(labelTagBean, labelTagBean.getTagStatus() == 1 ? 0 : 1);
        });
    }

    public interface SwitchOnCheckedChangeListener {
        void onCheckedChanged(LabelTagBean labelTagBean, int type);
    }
}
