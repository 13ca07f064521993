/*
 * Reserves and paints divider lines between the cells of a RecyclerView grid. getItemOffsets
 * leaves a gap on the right and bottom of each cell, and onDraw paints the drawable into that same
 * gap. Both sides use the same column and row tests, which work from the adapter position and span
 * count, so the drawn lines always fill the reserved space. A layout manager that is not a
 * GridLayoutManager counts as one column, so only lines between rows appear.
 */
package com.daltelor.widget.recyclerview.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines between the cells of a GridLayoutManager list, drawn with the theme's
 * android:listDivider: one below every row but the last and one right of every column but the
 * last. The line's thickness is the drawable's intrinsic height.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Index 0 of the styled attributes read from this array is the theme's listDivider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // Only the drawable is kept, so the TypedArray can be returned at once.
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        int spanCount = getSpanCount(parent);
        // The intrinsic height serves as the thickness of both the horizontal and the vertical
        // lines.
        int size = mDivider.getIntrinsicHeight();
        outRect.set(0, 0,
                isLastColumn(position, spanCount) ? 0 : size,
                isLastRow(position, itemCount, spanCount) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        int spanCount = getSpanCount(parent);
        int size = mDivider.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // A child with no adapter position cannot be placed in a row or column, so it gets no
            // lines.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean lastColumn = isLastColumn(position, spanCount);
            if (!isLastRow(position, itemCount, spanCount)) {
                // Below the cell, reaching over the vertical line so the crossings are filled.
                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin + (lastColumn ? 0 : size);
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(left, top, right, top + size);
                mDivider.draw(c);
            }
            if (!lastColumn) {
                // The vertical line only covers the cell's own height, because the horizontal line
                // below it already fills the crossing.
                int left = child.getRight() + params.rightMargin;
                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(left, top, left + size, bottom);
                mDivider.draw(c);
            }
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // One column makes every position the last in its row, so no cell gets a right gap.
        return 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // Each item is taken to fill one span, so with 3 spans the positions 2, 5 and 8 end their
        // rows.
        return (position + 1) % spanCount == 0;
    }

    /**
     * For example, 5 items in 2 columns put position 4 alone in the last row.
     */
    private boolean isLastRow(int position, int itemCount, int spanCount) {
        // An exact multiple leaves a full last row: with 6 items in 3 columns, positions 3 to 5
        // form the last row.
        int lastRowCount = itemCount % spanCount == 0 ? spanCount : itemCount % spanCount;
        return position >= itemCount - lastRowCount;
    }
}
