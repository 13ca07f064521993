/*
 * Binds live broadcast notices to rows with a title, a cover, a reminder toggle and a status line.
 * The toggle's wording and colors depend on whether getIsSeetingRemaind returns 1. A tap on the
 * toggle reports the position and that current value to the RemindCallBack, and the bean is not
 * changed here. Status 1 shows a countdown to the start time, while status 2 and status 3 show
 * fixed texts, each with its own color.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.model.LiveBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;

public class SubscribeAdapter extends BaseRecyclerAdapter<LiveBean> {

    private RemindCallBack mCallBack;

    public void setCallBack(RemindCallBack callBack) {
        mCallBack = callBack;
    }

    public SubscribeAdapter(Context context) {
        super(context, R.layout.item_subscribe_layout, new ArrayList<LiveBean>());
    }

    @Override
    protected void convert(final ViewHolder holder, final LiveBean liveBean, final int position) {
        holder.setText(R.id.tv_content, liveBean.getTitle());
        Glide.with(mContext).load(liveBean.getNoticePic()).into((ImageView) holder.getView(R.id.iv_cover));
        final TextView textView = (TextView) holder.getView(R.id.btn_remind);
        // Only the value 1 counts as a reminder being set; any other value gets the set-reminder
        // look.
        if (liveBean.getIsSeetingRemaind() == 1) {
            textView.setText("取消提醒");
            textView.setBackground(mContext.getDrawable(R.drawable.bg_subscribe_blue_selected));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_blue));
        } else {
            textView.setText("设置提醒");
            textView.setBackground(mContext.getDrawable(R.drawable.bg_subscribe_blue_normal));
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        //处理直播状态的相对时间
        if (liveBean.getStatus() == 1) {
            try {
                // Milliseconds until the start, with startTime parsed using the pattern yyyy-MM-dd
                // HH:mm:ss. A string in another form throws ParseException, and the countdown line
                // is then left as the reused row had it.
                long value = DateUtil.format(liveBean.getStartTime(),"yyyy-MM-dd HH:mm:ss").getTime() - System.currentTimeMillis();
                // A start time that has already passed shows a zero countdown instead of a
                // negative span.
                if(value < 0){
                    holder.setText(R.id.tv_remind,"距直播开始: 0天0小时0分钟");
                    holder.setTextColor(R.id.tv_remind,getColor(R.color.subscribe));
                }else{
                    // converSpecificTime receives the absolute start timestamp, parsed again here,
                    // not the difference computed above.
                    String result = DateUtil.converSpecificTime(DateUtil.format(liveBean.getStartTime(),"yyyy-MM-dd HH:mm:ss").getTime());
                    holder.setText(R.id.tv_remind, "距直播开始: " + result);
                    holder.setTextColor(R.id.tv_remind,getColor(R.color.subscribe));
                }


            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (liveBean.getStatus() == 2) {
            holder.setText(R.id.tv_remind, "直播进行中");
            holder.setTextColor(R.id.tv_remind,getColor(R.color.orange));
        } else if (liveBean.getStatus() == 3) {
            holder.setText(R.id.tv_remind, "直播已结束");
            holder.setTextColor(R.id.tv_remind,getColor(R.color.gray));
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position bound with the row and the bean's remind flag as it stands
                // at tap time.
                mCallBack.remindCallBack(position,liveBean.getIsSeetingRemaind());
            }
        });
    }

    public interface RemindCallBack {
        void remindCallBack(int position, int remind);
    }
}
