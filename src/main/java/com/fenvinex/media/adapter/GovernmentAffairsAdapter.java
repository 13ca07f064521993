/*
 * Lists GovernOrgBean entries as rows showing the label and a divider that is dropped on the last
 * row. An arrow appears when the entry has children, and at most one action button appears. isChat
 * 1 offers joining, otherwise isSupervise 1 offers supervising, and the chosen action forwards the
 * entry id to GovernmentListener.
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

public class GovernmentAffairsAdapter extends BaseRecyclerAdapter<GovernOrgBean> {
    /**
     * Receives join and supervise taps; it is dereferenced without a check, so setCallBack must
     * run before a button can be tapped.
     */
    GovernmentListener mgovernmentListener;

    public void setCallBack(GovernmentListener governmentListener) {
        mgovernmentListener = governmentListener;
    }

    public GovernmentAffairsAdapter(Context context) {
        super(context, R.layout.item_government_affairs);
    }

    @Override
    protected void convert(ViewHolder holder, final GovernOrgBean governOrgBean, int item) {
        // item + 1 equals the list size only on the last row; for example, with 4 entries, item 3
        // hides v_one.
        if (item + 1 == getDatas().size()) {
            holder.setVisible(R.id.v_one, View.GONE);
        } else {
            holder.setVisible(R.id.v_one, View.VISIBLE);
        }
        ((TextView) holder.getView(R.id.tv_name)).setText(governOrgBean.getLabel());

        ImageView iv_next = (ImageView) holder.getView(R.id.iv_next);
        TextView tv_into_chatGroup = (TextView) holder.getView(R.id.tv_into_chatGroup);
        TextView tv_supervise_chatGroup = (TextView) holder.getView(R.id.tv_supervise_chatGroup);
        // The arrow and both buttons start hidden on every bind, so a reused row shows only what
        // this entry enables below.
        iv_next.setVisibility(View.GONE);
        tv_into_chatGroup.setVisibility(View.GONE);
        tv_supervise_chatGroup.setVisibility(View.GONE);

        // A null or empty children list keeps the arrow hidden.
        if (governOrgBean.getChildren() != null && governOrgBean.getChildren().size() > 0) {
            iv_next.setVisibility(View.VISIBLE);
        }

        // isChat is checked first, so an entry with both flags set to 1 shows only the join
        // button.
        if (governOrgBean.getIsChat() == 1) {
            tv_into_chatGroup.setVisibility(View.VISIBLE);
            tv_into_chatGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mgovernmentListener.join(governOrgBean.getId());
                }
            });

        } else if (governOrgBean.getIsSupervise() == 1) {
            tv_supervise_chatGroup.setVisibility(View.VISIBLE);
            tv_supervise_chatGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mgovernmentListener.supervise(governOrgBean.getId());
                }
            });
        } else {
            tv_into_chatGroup.setVisibility(View.GONE);
            tv_supervise_chatGroup.setVisibility(View.GONE);
        }

    }

    /**
     * Both methods receive the GovernOrgBean id of the tapped row.
     */
    public interface GovernmentListener {
        void join(String id);

        void supervise(String id);
    }
}
