package com.daltelor.util;

/**
 * Guards against repeated taps.
 */
public class ClickUtil {

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime;

    /**
     * Returns true when at least one second has passed since the last accepted click, and then
     * records this click. A second tap within that second returns false.
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
