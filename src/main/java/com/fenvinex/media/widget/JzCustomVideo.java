package com.fenvinex.media.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * JiaoZi standard player (JzvdStd) placed in the detail layouts; callers set it up and reach its
 * controls (progressBar, thumbImageView, fullscreenButton, ...) directly.
 */
public class JzCustomVideo extends JzvdStd {

    public JzCustomVideo(Context context) {
        super(context);
    }

    public JzCustomVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
