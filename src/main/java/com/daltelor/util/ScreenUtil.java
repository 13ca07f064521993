package com.daltelor.util;

import android.content.Context;

/**
 * Screen sizes and dp/sp to pixel conversions.
 */
public class ScreenUtil {

    /**
     * Converts dp to pixels, rounded to the nearest pixel. For example, 16dp at density 3 gives 48.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Int overload so Kotlin callers can pass an Int literal.
     */
    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    /**
     * Converts sp to whole pixels, for paddings, margins and text sizes in px.
     */
    public static int sp2px(Context context, int spValue) {
        return (int) (sp2px(context, (float) spValue) + 0.5f);
    }

    /**
     * Converts sp to pixels without rounding, e.g. for Paint.setTextSize.
     */
    public static float sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the system status bar in pixels, or 0 when the system does not define one.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
