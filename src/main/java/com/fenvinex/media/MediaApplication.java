/*
 * Sets up app-wide services at start: the community database, the chat handlers and a shared
 * WeChat api. Typed chat messages are wrapped in an LCIMIMTypeMessageEvent and posted on EventBus,
 * where the live screens receive them.
 */
package com.fenvinex.media;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.daltelor.BaseApplication;
import com.fenvinex.media.model.LCIMIMTypeMessageEvent;
import com.fenvinex.media.ui.live.CustomConversionHandler;
import com.fenvinex.media.utils.GreenDaoManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * The app object: opens the community database, registers the chat handlers that hand received
 * messages to the live screens, and keeps the WeChat api the login and account screens use.
 */
public class MediaApplication extends BaseApplication {

    /**
     * Null until initWeChat runs; getWxChat returns whatever was set last.
     */
    private static IWXAPI wxChat;

    public static IWXAPI getWxChat() {
        return wxChat;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Opened before anything else can query the database.
        GreenDaoManager.getInstance().init(this);
        AVIMMessageManager.setConversationEventHandler(new CustomConversionHandler());
        AVIMMessageManager.registerDefaultMessageHandler(new AVIMMessageHandler() {
            @Override
            public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
                // Messages that are not typed messages are dropped here and never posted.
                if (message instanceof AVIMTypedMessage) {
                    LCIMIMTypeMessageEvent event = new LCIMIMTypeMessageEvent();
                    event.conversation = conversation;
                    event.mTypeMessage = (AVIMTypedMessage) message;
                    event.message = message;
                    // Posted on the thread that calls the handler; each subscriber picks the
                    // thread it runs on.
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * Replaces any earlier api object, so a second call with another appId switches the shared
     * instance.
     */
    public void initWeChat(String appId) {
        wxChat = WXAPIFactory.createWXAPI(this, appId, true);
        wxChat.registerApp(appId);
    }
}
