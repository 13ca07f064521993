package com.daltelor.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * JiaoZi standard player (JzvdStd) for the synchronised live stream page, whose screen hides
 * the progress bar and time labels and shows the back button.
 */
public class SynJzVideoPlay extends JzvdStd {

    public SynJzVideoPlay(Context context) {
        super(context);
    }

    public SynJzVideoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
