package com.fenvinex.media.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Soft keyboard helpers.
 */
public class SoftKeyboardUtils {

    /**
     * The keyboard counts as showing when it covers more than a quarter of the window (a
     * navigation bar covers less): the visible frame then ends well above the root view's bottom.
     */
    public static boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        return decorView.getHeight() - rect.bottom > decorView.getHeight() / 4;
    }
}
