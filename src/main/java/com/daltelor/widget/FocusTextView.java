package com.daltelor.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * TextView that always reports itself focused, so a single-line MARQUEE title keeps scrolling
 * without taking the real focus from other views.
 */
public class FocusTextView extends TextView {

    public FocusTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
