/*
 * Stand-in for com.tencent.rtmp (LiteAV), a camera and encoder whose native libraries load on no
 * machine here. It keeps what it is told (the push URL, pushing or not, the preview view, which
 * camera) and calls its listener as the SDK does: connected (1001) and pushing (1002) when the
 * push starts, then the net status. The stream it pushes is known by its name (the URL's last path
 * part, without query or extension); players of that stream are told when the push stops.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TXLivePusher {

    public static final int PUSH_EVT_CONNECT_SUCC = 1001;
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;

    /** The streams being pushed in this process, by name. */
    private static final Map<String, TXLivePusher> PUSHING = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig config;
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private String url;
    private boolean pushing;
    private boolean frontCamera = true;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /** Starts pushing to url; answers 0, or -1 when the URL is empty. */
    public int startPusher(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        pushing = true;
        synchronized (PUSHING) {
            PUSHING.put(streamName(url), this);
        }
        tell(PUSH_EVT_CONNECT_SUCC);
        tell(PUSH_EVT_PUSH_BEGIN);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (pushing && listener != null) {
                    listener.onNetStatus(new Bundle());
                }
            }
        });
        return 0;
    }

    public void stopPusher() {
        if (!pushing) {
            return;
        }
        pushing = false;
        String name = streamName(url);
        synchronized (PUSHING) {
            if (PUSHING.get(name) == this) {
                PUSHING.remove(name);
            }
        }
        TXLivePlayer.streamEnded(name);
    }

    public int startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        return 0;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isPushing() {
        return pushing;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /** The name of the stream a push or play URL names: its last path part, bare. */
    static String streamName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        path = path.substring(path.lastIndexOf('/') + 1);
        int dot = path.indexOf('.');
        return dot >= 0 ? path.substring(0, dot) : path;
    }

    private void tell(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPushEvent(event, new Bundle());
                }
            }
        });
    }
}
