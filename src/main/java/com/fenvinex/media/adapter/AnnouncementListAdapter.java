/*
 * Renders community notices, building the text from the notice type and highlighting the community
 * name.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.CommunityNoticeBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.StringUtils;

//公告列表adapter
public class AnnouncementListAdapter extends BaseRecyclerAdapter<CommunityNoticeBean> {

    public AnnouncementListAdapter(Context context) {
        super(context, R.layout.item_announcement);
    }

    @Override
    protected void convert(ViewHolder holder, CommunityNoticeBean item, int position) {
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        // Type 1 reads "<nickname> created community “<name>”" and type 2 "new community
        // “<name>”"; both pass the index of the opening quote as the start to
        // StringUtils.changeColor with #FF0091FF. Other types show the raw content.
        if (item.getType() == 1) {
            String contentText = String.format("%s创建了社群“%s”", item.getNickName(), item.getCommunityName());
            tv_content.setText(StringUtils.changeColor(contentText, Color.parseColor("#FF0091FF"), contentText.indexOf("“")));
        } else if (item.getType() == 2) {
            String contentText = String.format("新的社群社群“%s”", item.getCommunityName());
            tv_content.setText(StringUtils.changeColor(contentText, Color.parseColor("#FF0091FF"), contentText.indexOf("“")));
        } else {
            tv_content.setText(item.getContent());
        }
        // isNew equal to 1 selects tv_content and any other value clears it, so recycled rows
        // reset.
        tv_content.setSelected(item.getIsNew() == 1);
        holder.setText(R.id.tvTime, item.getStartTime());
    }
}
