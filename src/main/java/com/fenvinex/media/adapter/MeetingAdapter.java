/*
 * Shows one row per MeetingModel field: a label with a leading marker, and a text box whose hint
 * repeats the field name. handleGrayText colors the marker by re-reading the label, so it must run
 * after the label text is set.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.MeetingModel;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.List;

public class MeetingAdapter extends BaseRecyclerAdapter<MeetingModel> {

    public MeetingAdapter(Context context, List<MeetingModel> data) {
        super(context, R.layout.item_meeting_layout, data);
    }

    @Override
    protected void convert(ViewHolder holder, MeetingModel bean, int position) {
        // The marker-and-space prefix guarantees the label is at least two characters long, which
        // the span in handleGrayText relies on.
        holder.setText(R.id.tv_name, "※ " + bean.getName());
        ((EditText) holder.getView(R.id.et_name)).setHint("请输入 " + bean.getName());
        handleGrayText((TextView) holder.getView(R.id.tv_name));
    }

    /**
     * Colors only the first character with R.color.orange. The text must be non-empty, or setSpan
     * throws because end index 1 would pass its length.
     */
    public void handleGrayText(TextView textView) {
        String content = textView.getText().toString();
        SpannableString spanStr = new SpannableString(content);
        spanStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange)), 0,
                1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spanStr);
    }
}
