package com.daltelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that holds an image and whatever is layered over it, e.g. the cover block of the
 * audio page.
 */
public class ImageViewLayout extends FrameLayout {

    public ImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
