/*
 * Builds a form of labelled input fields from BaseMessage entries, one per row, with each field's
 * keyboard chosen by the entry's type.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.fenvinex.media.R;
import com.fenvinex.media.model.BaseMessage;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

public class ReplyBaseAdapter extends BaseRecyclerAdapter<BaseMessage> {

    public ReplyBaseAdapter(Context context) {
        super(context, R.layout.item_message_reply, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, BaseMessage data, int position) {

        holder.setText(R.id.tv_type,data.getName());
        EditText et_type = holder.getView(R.id.et_type);

        // Type 0 gives a plain text field; any other type value gives a numeric one, so type 1
        // opens the number keyboard.
        if (data.getType()==0){
            et_type.setInputType(InputType.TYPE_CLASS_TEXT);
        }else {
            et_type.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }
}
