/*
 * Stand-in for com.tencent.rtmp (LiteAV), a camera and encoder whose native libraries load on no
 * machine here: what a pusher tells the app. TXLivePusher calls it with the events the app waits
 * for.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {

    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
