package com.daltelor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * Single-line banner that scrolls its content once from the right edge until it has left on the
 * left, then tells the CallBack. Each setContent starts a new pass.
 */
public class MarqueeView extends TextView {

    /**
     * Scroll speed in dp per second.
     */
    private static final int SPEED_DP = 60;

    private CallBack callBack;
    private ValueAnimator animator;
    private boolean pendingStart;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Replaces the text and restarts the pass. The start waits for the next layout, since the
     * distance depends on the view's width, which a view that was gone does not have yet.
     */
    public void setContent(String content) {
        setText(content);
        pendingStart = true;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingStart && getWidth() > 0) {
            pendingStart = false;
            startScroll();
        }
    }

    private void startScroll() {
        stopScroll();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int textWidth = (int) getPaint().measureText(getText().toString());
        // Scrolling to -viewWidth puts the text just past the right edge; at textWidth its end has
        // gone past the left edge. For example a 300 px view and 500 px text travel 800 px.
        int distance = viewWidth + textWidth;
        float pxPerSecond = SPEED_DP * getResources().getDisplayMetrics().density;
        animator = ValueAnimator.ofInt(-viewWidth, textWidth);
        animator.setDuration((long) (distance * 1000 / pxPerSecond));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
        animator.start();
    }

    /**
     * Listeners are removed first, so a pass that is cut short does not report a finish.
     */
    private void stopScroll() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }

    public interface CallBack {
        /**
         * One pass has scrolled out completely.
         */
        void onFinish();
    }
}
