/*
 * Stand-in for com.tencent.rtmp.ui (LiteAV): the view a player draws into and a pusher previews
 * the camera in. Nothing is rendered here (the renderer is native); the view is a plain black
 * frame that knows whether it has been destroyed.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private boolean destroyed;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void onDestroy() {
        destroyed = true;
    }
}
