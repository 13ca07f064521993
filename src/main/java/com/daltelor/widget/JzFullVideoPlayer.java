package com.daltelor.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * JiaoZi standard player (JzvdStd) used as the base of the live playback player with barrages;
 * subclasses hook into its callbacks, e.g. onProgress.
 */
public class JzFullVideoPlayer extends JzvdStd {

    public JzFullVideoPlayer(Context context) {
        super(context);
    }

    public JzFullVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
