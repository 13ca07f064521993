package com.daltelor.widget.nine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daltelor.R;

import java.util.List;

/**
 * Nine-picture grid: square cells three to a row (four pictures as two rows of two, a single
 * picture in one larger cell), each loaded with Glide and centre-cropped. Unless all are to be
 * shown, only the first nine pictures appear. Clicking a cell passes its URL to the CallBack.
 */
public class GlideGridLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    private boolean mIsShowAll = false;
    private int mSpacing;
    private CallBack mCallBack;

    public GlideGridLayout(Context context) {
        this(context, null);
    }

    public GlideGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpacing = getResources().getDimensionPixelSize(R.dimen.nine_grid_spacing);
    }

    /**
     * false shows at most nine pictures; true shows every picture of the list. Takes effect on the
     * next setUrlList.
     */
    public void setIsShowAll(boolean isShowAll) {
        mIsShowAll = isShowAll;
    }

    /**
     * Gap between cells, in pixels.
     */
    public void setSpacing(int spacing) {
        mSpacing = spacing;
        requestLayout();
    }

    /**
     * Replaces the pictures with these URLs (or local paths) and starts loading them.
     */
    public void setUrlList(List<String> urlList) {
        int count = mIsShowAll ? urlList.size() : Math.min(urlList.size(), MAX_COUNT);
        removeAllViews();
        for (int i = 0; i < count; i++) {
            final String url = urlList.get(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        mCallBack.onPictureOnClick(url);
                    }
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(url).centerCrop().into(imageView);
        }
        requestLayout();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    private int getColumns() {
        int count = getChildCount();
        if (count == 1) {
            return 1;
        }
        return count == 4 ? 2 : COLUMNS;
    }

    /**
     * Side of one cell: a third of the width, or two thirds for a lone picture.
     */
    private int getCellSize(int contentWidth) {
        int cell = (contentWidth - mSpacing * (COLUMNS - 1)) / COLUMNS;
        return getChildCount() == 1 ? cell * 2 + mSpacing : cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        if (count > 0) {
            int cell = getCellSize(width - getPaddingLeft() - getPaddingRight());
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
            int columns = getColumns();
            int rows = (count + columns - 1) / columns;
            height += rows * cell + (rows - 1) * mSpacing;
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int cell = getCellSize(r - l - getPaddingLeft() - getPaddingRight());
        int columns = getColumns();
        for (int i = 0; i < count; i++) {
            int left = getPaddingLeft() + (i % columns) * (cell + mSpacing);
            int top = getPaddingTop() + (i / columns) * (cell + mSpacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    /**
     * Click on a picture of the grid.
     */
    public interface CallBack {

        void onPictureOnClick(String url);
    }
}
