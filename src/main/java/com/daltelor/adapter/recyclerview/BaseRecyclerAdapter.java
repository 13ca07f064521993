package com.daltelor.adapter.recyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.daltelor.widget.recyclerview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter base of the app's lists: binds each item through convert and can show a
 * load-more footer after the last item.
 */
public abstract class BaseRecyclerAdapter<T> extends MultiItemTypeAdapter<T> {

    private static final int TYPE_LOAD_MORE = Integer.MAX_VALUE - 1;

    /**
     * Layout of the footer; 0 means no footer.
     */
    private int mLoadMoreLayoutId;

    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * For adapters that add their own ItemViewDelegates. Starts with an empty list.
     */
    public BaseRecyclerAdapter(Context context) {
        super(context, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<T>());
    }

    /**
     * Every item uses layoutId and is bound by convert. datas is kept, not copied.
     */
    public BaseRecyclerAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                BaseRecyclerAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    /**
     * Shows datas, keeping the list itself rather than a copy.
     */
    public void setDatas(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    protected int getColor(int colorRes) {
        return ContextCompat.getColor(mContext, colorRes);
    }

    /**
     * Shows layoutId as a footer after the last item; 0 removes the footer.
     */
    public void setLoadMoreView(int layoutId) {
        mLoadMoreLayoutId = layoutId;
        notifyDataSetChanged();
    }

    /**
     * Called each time the footer is bound, that is when it scrolls into view. null stops the
     * requests.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    private boolean isLoadMorePosition(int position) {
        return mLoadMoreLayoutId != 0 && position >= mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMorePosition(position)) {
            return TYPE_LOAD_MORE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            return ViewHolder.createViewHolder(mContext, parent, mLoadMoreLayoutId);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (isLoadMorePosition(position)) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * The item count plus one while a footer is set.
     */
    @Override
    public int getItemCount() {
        return mDatas.size() + (mLoadMoreLayoutId != 0 ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The footer takes a whole row of a grid.
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup itemSpanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isLoadMorePosition(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return itemSpanSizeLookup.getSpanSize(position);
                }
            });
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
