/*
 * Binds answering subjects to rows that show the title, the question count, a date range and a
 * reply button whose text, background and color depend on the answer status. Status -1 and 0 hide
 * the analysis area, and status 1 shows it with the recorded score. Taps on the reply button and
 * on the analysis text go, with the row position, to the CallBack set through setCallBack. Taps
 * are ignored while no CallBack is set.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.view.View;

import com.fenvinex.media.R;
import com.fenvinex.media.model.ReplySubject;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

public class ReplySubjectAdapter extends BaseRecyclerAdapter<ReplySubject> {

    /**
     * Optional receiver of the two row taps; it may stay null, and both click handlers check for
     * that.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public ReplySubjectAdapter(Context context) {
        super(context, R.layout.item_reply_subject_layout);
    }

    @Override
    protected void convert(ViewHolder holder, ReplySubject replySubject, final int position) {
        holder.setText(R.id.tv_title,replySubject.getName());
        holder.setText(R.id.tv_reply_count, "共" + replySubject.getQuesNum() + "道题");
        //将日期中的 - 替换为 /
        holder.setText(R.id.tv_time, replySubject.getBeginDate().replace("-","/") + "-" + replySubject.getEndDate().replace("-","/"));

        // A status other than -1, 0 or 1 matches no branch, so the button text, background, color
        // and analysis area are left as the reused row last had them.
        if (replySubject.getAnswerStatus() == -1) { //未答
            holder.setText(R.id.btn_reply, "开始答题");
            holder.setBackgroundRes(R.id.btn_reply, R.drawable.bg_subject_width_orange);
            holder.setVisible(R.id.cl_analyze, View.GONE);
            holder.setTextColor(R.id.btn_reply, getColor(R.color.orange));
        } else if (replySubject.getAnswerStatus() == 0) { //答题中
            holder.setText(R.id.btn_reply, "继续答题");
            holder.setBackgroundRes(R.id.btn_reply, R.drawable.bg_commit_clue);
            holder.setVisible(R.id.cl_analyze, View.GONE);
            holder.setTextColor(R.id.btn_reply, getColor(R.color.white));
        } else if (replySubject.getAnswerStatus() == 1) { //已答题
            holder.setText(R.id.btn_reply, "重新答题");
            holder.setBackgroundRes(R.id.btn_reply, R.drawable.shape_order_button);
            holder.setVisible(R.id.cl_analyze, View.VISIBLE);
            // The score is shown only for answered subjects, inside the area that this branch
            // makes visible.
            holder.setText(R.id.tv_grade,"考试得分:" + replySubject.getRecordScore() + "分");
            holder.setTextColor(R.id.btn_reply, getColor(R.color.textColor));
        }

        holder.setOnClickListener(R.id.btn_reply, new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound, not looked up again at
                // tap time.
                if (mCallBack != null)mCallBack.onIntentClick(position);
            }
        });

        holder.setOnClickListener(R.id.tv_analyze, new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (mCallBack != null)mCallBack.onParseClick(position);
            }
        });
    }

    /**
     * Both methods receive the position of the tapped row: onIntentClick from the reply button and
     * onParseClick from the analysis text.
     */
    public interface CallBack {
        void onIntentClick(int position);
        void onParseClick(int position);
    }
}
