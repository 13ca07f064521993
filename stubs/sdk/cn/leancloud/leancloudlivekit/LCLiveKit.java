/*
 * Stand-in for cn.leancloud.leancloudlivekit, LeanCloud's live-room kit, which no registry serves
 * here: opening the kit opens the user's IM client on the in-process MessageHub
 * (com.avos.avoscloud.im.v2), the same client the live screens then get by id.
 */
package cn.leancloud.leancloudlivekit;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

public class LCLiveKit {

    private static final LCLiveKit INSTANCE = new LCLiveKit();

    public static LCLiveKit getInstance() {
        return INSTANCE;
    }

    public void open(String userId, AVIMClientCallback callback) {
        AVIMClient.getInstance(userId).open(callback);
    }
}
