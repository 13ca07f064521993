/*
 * Stand-in for com.tencent.rtmp (LiteAV), a renderer whose native libraries load on no machine
 * here: what a player tells the app. TXLivePlayer calls it with the events the app waits for.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
