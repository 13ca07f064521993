/*
 * Stand-in for com.tencent.rtmp (LiteAV), a renderer whose native libraries load on no machine
 * here. It keeps what it is told (the URL and its type, the view, playing, paused) and calls its
 * listener as the SDK does: connected (2001) and stream begun (2002) when play starts, then the
 * net status, and play ended (2006) when the push of the same stream (TXLivePusher, in this
 * process) stops. Nothing is fetched or decoded.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TXLivePlayer {

    public static final int PLAY_EVT_CONNECT_SUCC = 2001;
    public static final int PLAY_EVT_RTMP_STREAM_BEGIN = 2002;
    public static final int PLAY_EVT_PLAY_END = 2006;

    /** The players of this process that are playing. */
    private static final List<TXLivePlayer> PLAYING = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private String url;
    private int type;
    private boolean playing;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /** Starts playing url of the given type; answers 0, or -1 when the URL is empty. */
    public int startPlay(String url, int type) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        this.type = type;
        playing = true;
        paused = false;
        synchronized (PLAYING) {
            PLAYING.add(this);
        }
        tell(PLAY_EVT_CONNECT_SUCC);
        tell(PLAY_EVT_RTMP_STREAM_BEGIN);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playing && listener != null) {
                    listener.onNetStatus(new Bundle());
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        synchronized (PLAYING) {
            PLAYING.remove(this);
        }
        return 0;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    /** The push of the stream named name has stopped: its players end. */
    static void streamEnded(String name) {
        List<TXLivePlayer> ended = new ArrayList<>();
        synchronized (PLAYING) {
            for (TXLivePlayer player : PLAYING) {
                if (TXLivePusher.streamName(player.url).equals(name)) {
                    ended.add(player);
                }
            }
            PLAYING.removeAll(ended);
        }
        for (TXLivePlayer player : ended) {
            player.playing = false;
            player.tell(PLAY_EVT_PLAY_END);
        }
    }

    private void tell(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(event, new Bundle());
                }
            }
        });
    }
}
