/*
 * Binds report items: an optional picture, the title, and the reporter's phone number partly
 * masked and followed by a relative time. The picture row is hidden when there is no photo, and a
 * recycled row gets it shown again when there is one.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.ReportBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;

public class FindReporterAdapter extends BaseRecyclerAdapter<ReportBean> {
    public FindReporterAdapter(Context context) {
        super(context, R.layout.item_findreporter);
    }

    @Override
    protected void convert(ViewHolder holder, ReportBean bean, int position) {
        if (!TextUtils.isEmpty(bean.getVideoPhoto())) {
            holder.setVisible(R.id.iv_pic, View.VISIBLE);
            String picUrl = bean.getVideoPhoto();
            // Without a video, the photo field may hold several comma-separated pictures; show the first
            if (TextUtils.isEmpty(bean.getVideoUrl())) {
                if (picUrl.contains(",")) {
                    picUrl = picUrl.substring(0, picUrl.indexOf(","));
                } else {
                    picUrl = bean.getVideoPhoto();
                }
            }
            // When a video URL exists, the photo field is loaded as it stands, with no comma
            // splitting.
            GlideHelper.with(mContext, picUrl).into((ImageView) holder.getView(R.id.iv_pic));
        } else {
            holder.setVisible(R.id.iv_pic, View.GONE);
        }
        holder.setText(R.id.tv_report_content, bean.getTitle());
        // Characters 3 to 6 become "****", so "12345678901" reads "123****8901". StringBuffer
        // throws if phone is null; numbers shorter than 3 characters are shown unmasked.
        StringBuffer stringBuffer = new StringBuffer(bean.getPhone());
        if (stringBuffer.length() >= 3) {
            // StringBuffer.replace clamps the end to the length, so a 5-character number "12345"
            // becomes "123****", which is longer than the input.
            stringBuffer.replace(3, 7, "****");
        }
        holder.setText(R.id.tv_time, stringBuffer.toString() + "  " + DateUtil.getTimeInterval(bean.getCreateTime()));
    }
}
