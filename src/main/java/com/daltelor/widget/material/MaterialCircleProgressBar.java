package com.daltelor.widget.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.daltelor.R;

/**
 * Indeterminate Material-style spinner: an arc that turns while it grows and shrinks. It redraws
 * itself on every frame only while it is drawn, so a hidden bar costs nothing.
 */
public class MaterialCircleProgressBar extends View {

    /**
     * One full turn of the base rotation.
     */
    private static final long ROTATION_MS = 2000;
    /**
     * One grow-and-shrink cycle of the arc.
     */
    private static final long CYCLE_MS = 1333;
    private static final float MIN_SWEEP = 10f;
    private static final float MAX_GROW = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int defaultSize;

    public MaterialCircleProgressBar(Context context) {
        this(context, null);
    }

    public MaterialCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultSize = getResources().getDimensionPixelSize(R.dimen.material_progress_size);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.material_progress_stroke));
        paint.setColor(ContextCompat.getColor(context, R.color.material_progress_color));
    }

    /**
     * wrap_content gives material_progress_size on each side.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec),
                resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc is a circle in the middle of the smaller side, inset by half the stroke so the
        // stroke is not clipped.
        float inset = paint.getStrokeWidth() / 2;
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2;
        arcBounds.set(left + inset, top + inset, left + side - inset, top + side - inset);

        long now = AnimationUtils.currentAnimationTimeMillis();
        float rotation = (now % ROTATION_MS) * 360f / ROTATION_MS;
        long cycles = now / CYCLE_MS;
        float cycle = (now % CYCLE_MS) / (float) CYCLE_MS;
        // First half: the head runs ahead and the arc grows. Second half: the tail catches up and
        // the arc shrinks. Each finished cycle moves the start by MAX_GROW, so the arc does not
        // jump between cycles.
        float head;
        float tail;
        if (cycle < 0.5f) {
            head = MAX_GROW * cycle * 2;
            tail = 0;
        } else {
            head = MAX_GROW;
            tail = MAX_GROW * (cycle - 0.5f) * 2;
        }
        float start = rotation + (cycles % 4) * MAX_GROW + tail;
        canvas.drawArc(arcBounds, start, MIN_SWEEP + head - tail, false, paint);

        postInvalidateOnAnimation();
    }
}
