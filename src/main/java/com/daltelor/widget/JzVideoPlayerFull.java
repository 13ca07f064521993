package com.daltelor.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * JiaoZi standard player (JzvdStd) for the meeting and local store video pages, with the
 * standard controls and thumbnail.
 */
public class JzVideoPlayerFull extends JzvdStd {

    public JzVideoPlayerFull(Context context) {
        super(context);
    }

    public JzVideoPlayerFull(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
