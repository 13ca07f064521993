/*
 * Draws two arcs in the same centred square: the full 270° track, and over it the same arc cut to
 * progress. setProgressNum animates progress from 0 to 1 and redraws each frame. setProgressColor
 * changes only the progress paint, and onDraw recomputes the square from the current size every
 * time.
 */
package com.fenvinex.media.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring behind the real-name status: a 270° arc track, and over it the progress arc in the
 * status colour.
 */
public class ArcProgressBar extends View {

    /**
     * Angles run clockwise from three o'clock. Starting at 135° and sweeping 270° goes from lower
     * left, over the top, to lower right, leaving the bottom quarter open.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /** The part of the arc drawn in the progress colour, 0 to 1. */
    private float progress;

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 8dp in pixels; for example, density 3 gives 24px.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        // The progress paint copies the track's style, width and round cap, and only its colour is
        // then changed.
        progressPaint.set(trackPaint);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /** Fills the arc from empty to full over the given milliseconds. */
    public void setProgressNum(int millis) {
        // Each call starts a new animation from zero, so progress restarts empty.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(millis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 120dp square, and resolveSize lets an exact or smaller parent limit
        // win.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The square is inset by one stroke width so the stroke and its round caps stay inside the
        // view. For example, a 360×360 view with a 24px stroke gives side 312 and left = top = 24.
        float inset = trackPaint.getStrokeWidth();
        float side = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        oval.set(left, top, left + side, top + side);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * progress, false, progressPaint);
    }
}
