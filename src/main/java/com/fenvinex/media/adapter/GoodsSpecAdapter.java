/*
 * Lists a product's spec groups. Each group shows its name and a TagFlowLayout of value tags,
 * built by a new TagAdapter on every bind. Tapping a tag records that value's id on the group with
 * setSelectedValueId and then notifies the CallBack. The caller then reads the selection back
 * through getData, which returns the adapter's live list.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.GoodsSpecBean;
import com.fenvinex.media.widget.flowlayout.FlowLayout;
import com.fenvinex.media.widget.flowlayout.TagFlowLayout;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsSpecAdapter extends BaseRecyclerAdapter<GoodsSpecBean.GoodsSpec> {
    /**
     * Must be set before any tag is tapped, because the tag click calls it without a null check.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public GoodsSpecAdapter(Context context) {
        super(context, R.layout.item_dialog_goods_spec, new ArrayList<GoodsSpecBean.GoodsSpec>());
    }

    @Override
    protected void convert(ViewHolder holder, GoodsSpecBean.GoodsSpec bean, int position) {
        holder.setText(R.id.tv_spec_name, bean.getName());
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tag_flowLayout);

        tagFlowLayout.setAdapter(new com.fenvinex.media.widget.flowlayout.TagAdapter<GoodsSpecBean.GoodsSpec.Value>(bean.getValues()) {

            @Override
            public View getView(FlowLayout parent, int position, GoodsSpecBean.GoodsSpec.Value bean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_goods_spec,
                        tagFlowLayout, false);
                tv.setText(bean.getName());
                // The two checks are independent. A value with status 0 is disabled and gray; if
                // it also has select 1, the second block overrides its background and color but it
                // stays disabled.
                if (bean.getStatus() == 0) {
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_goods_spec_unenabled, null));
                    tv.setTextColor(Color.parseColor("#CECECE"));
                    tv.setEnabled(false);
                }
                if (bean.getSelect() == 1) {
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_goods_spec_select, null));
                    tv.setTextColor(Color.parseColor("#FF6103"));
                }
                return tv;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int index, FlowLayout parent) {
                // Only the chosen id is stored; the tags are not redrawn here, so the CallBack is
                // the place to refresh the list.
                mDatas.get(position).setSelectedValueId(mDatas.get(position).getValues().get(index).getId());
                mCallBack.onClick();
                return true;
            }
        });
    }

    /**
     * Returns the adapter's own list, not a copy, so the selected value ids set by tag clicks are
     * visible to the caller.
     */
    public List<GoodsSpecBean.GoodsSpec> getData() {
        return mDatas;
    }

    public interface CallBack {
        void onClick();
    }
}
