package com.daltelor.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of one ListView row, kept in the row's tag by BaseListAdapter so recycled rows are
 * reused.
 */
public class ViewHolder {

    private final View mConvertView;

    private ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    /**
     * Wraps a row view built in code.
     */
    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Inflates layoutId into a new row, not yet attached to parent.
     */
    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }

    public View getConvertView() {
        return mConvertView;
    }
}
