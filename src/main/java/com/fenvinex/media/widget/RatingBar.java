/*
 * Draws one precomputed star path five times by translating the canvas. It sizes itself to five
 * stars plus four gaps, and turns a touch's x position into a star count. mRating is shared by
 * setStar, onDraw and onTouchEvent; the first two leave the listener alone.
 */
package com.fenvinex.media.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvinex.media.R;

/**
 * Row of five drawn stars. Touching or dragging across the row fills the stars up to the finger
 * (at least one) and reports the new count to the OnRatingChangeListener.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    /**
     * Fixed at 24dp and 8dp. At a density of 2 these are 48 and 16 pixels.
     */
    private final int mStarSize;
    private final int mStarGap;
    private final int mOnColor;
    private final int mOffColor;
    /**
     * Number of filled stars; 0, the initial value, draws every star in the off color.
     */
    private int mRating;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mStarSize = (int) (24 * density);
        mStarGap = (int) (8 * density);
        mOnColor = ContextCompat.getColor(context, R.color.rating_star_on);
        mOffColor = ContextCompat.getColor(context, R.color.rating_star_off);
        buildStar();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    /**
     * Fills the first star stars, as for a row that shows its saved rating; the listener is not
     * told.
     */
    public void setStar(int star) {
        // Not clamped: 7 fills all five stars and 0 or a negative value fills none.
        mRating = star;
        invalidate();
    }

    /**
     * A five-pointed star fitted into a mStarSize square at the origin.
     */
    private void buildStar() {
        float r = mStarSize / 2f;
        // The inner points lie at 0.4 of the outer radius, which sets how thin the arms are.
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting at -90 degrees so that i = 0 is the top tip at
            // (r, 0). Even i are outer tips and odd i are inner corners.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2, 5 * 48 + 4 * 16 = 304 pixels plus horizontal padding.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarGap;
        int height = getPaddingTop() + getPaddingBottom() + mStarSize;
        // resolveSize lets an exact spec, or a smaller at-most spec, override the natural size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save and restore pair undoes the per-star translations, so the next draw starts at
        // the origin again.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        for (int i = 0; i < STAR_COUNT; i++) {
            mPaint.setColor(i < mRating ? mOnColor : mOffColor);
            canvas.drawPath(mStar, mPaint);
            canvas.translate(mStarSize + mStarGap, 0);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A touch on star n (or the gap after it) gives n stars, clamped to 1..5.
                float x = event.getX() - getPaddingLeft();
                // One star plus its gap is one step. At density 2 the step is 64, so x = 100 gives
                // 100 / 64 = 1, plus 1, for 2 stars. A touch in the left padding truncates toward
                // 0 and gives 1, and anything past the row is clamped to 5.
                int rating = Math.max(1, Math.min(STAR_COUNT, (int) (x / (mStarSize + mStarGap)) + 1));
                // Only a changed count redraws and notifies, so a drag within one star does not
                // repeat the callback.
                if (rating != mRating) {
                    mRating = rating;
                    invalidate();
                    if (mListener != null) {
                        mListener.onRatingChange(mRating);
                    }
                }
                // Consuming ACTION_DOWN is what makes the view receive the following MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
        }
        // Other actions, such as CANCEL, get View's default handling.
        return super.onTouchEvent(event);
    }

    public interface OnRatingChangeListener {
        /**
         * The int rating reaches the listener widened to a float.
         */
        void onRatingChange(float RatingCount);
    }
}
