/*
 * Binds a list of items to ListView rows: getView builds or recycles a row, keeps its ViewHolder
 * in the row's tag, and hands holder, item and position to the subclass's convert. Subclasses
 * supply the row either as a ready View from createView or as a layout id from initLayoutId. The
 * data list is never null after construction or setData, and every notifyDataSetChanged also
 * reports the new item count to an optional listener.
 */
package com.daltelor.adapter.listview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: ListView通用的适配器类（封装了ViewHolder的创建过程）
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes made through getData or through the caller's own
     * list show up only after notifyDataSetChanged.
     */
    protected List<T> data;

    protected Context mContext;

    protected OnCustomClickListener onCustomClickListener;

    private OnDataSetChangedListener onDataSetChangedListener;
    public BaseListAdapter(Context context, List<T> data) {
        this.data = (data == null) ? new ArrayList<T>() : data;
        mContext = context;
    }

    public void setData(List<T> data) {
        this.data = (data == null) ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData(){
        return data;
    }
    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener) {
        this.onCustomClickListener = onCustomClickListener;
    }

    public void setOnDataSetChangedListener(OnDataSetChangedListener onDataSetChangedListener) {
        this.onDataSetChangedListener = onDataSetChangedListener;
    }

    public interface OnCustomClickListener {
        void onCustomClick(View v, int position);
    }

    public interface OnDataSetChangedListener {
        void onDateSetChanged(int size);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }
    @Override
    public T getItem(int position) {
        // position must be in 0..getCount()-1, otherwise List.get throws
        // IndexOutOfBoundsException.
        return data == null ? null : data.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
                // 优先使用代码创建的View，否则按布局id创建
                View view = createView(mContext);
                if (view != null) {
                    viewHolder = ViewHolder.createViewHolder(mContext, view);
                } else {
                    // The layout id is read only when no recycled view is passed in; a recycled
                    // convertView keeps the layout it was first built with, whatever initLayoutId
                    // would return for the new position.
                    viewHolder = ViewHolder.createViewHolder(mContext, parent, initLayoutId(position));
                }
                convertView = viewHolder.getConvertView();


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        convert(viewHolder, getItem(position), position);
        if (onCustomClickListener != null) {
            final int finalPosition = position;
            // A fresh listener is set on every bind so a recycled row reports the position it
            // shows now rather than the one it was built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCustomClickListener.onCustomClick(v, finalPosition);
                }
            });
        }
        return convertView;
    }

    protected abstract View createView(Context mContext);

    protected abstract void convert(ViewHolder holder, T t, int position);

    protected abstract int initLayoutId(int position);

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (onDataSetChangedListener != null) {
            // Runs after super so the listener sees the size of the current list; setData ends up
            // here too.
            onDataSetChangedListener.onDateSetChanged(getCount());
        }
    }

    protected String notNull(String str, String rep) {
        // Returns rep for both null and an empty string.
        return TextUtils.isEmpty(str) ? rep : str;
    }
    protected int getColor(int colorRes) {
        return ContextCompat.getColor(mContext, colorRes);
    }

    protected int getDimensionPixelSize(int dimension){
        return mContext.getResources().getDimensionPixelSize(dimension);
    }
    protected float getDimension(int dimension){
        return mContext.getResources().getDimension(dimension);
    }
    protected CharSequence makeColorSpanString(String srcString, int start, int end, int colorId) {
        SpannableString spannableString = new SpannableString(srcString);
        // colorId goes straight into ForegroundColorSpan, which takes a color value, so pass
        // getColor(res) rather than a resource id; with start 6 and end 8, "Total 12" colors "12",
        // and a start or end outside the string makes setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(colorId), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
