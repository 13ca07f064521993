package com.daltelor.widget.recyclerview.base;

import com.daltelor.adapter.recyclerview.ViewHolder;

/**
 * One view type of a MultiItemTypeAdapter: its layout, which items it takes, and how it binds them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    /**
     * Whether this delegate shows item at position.
     */
    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
