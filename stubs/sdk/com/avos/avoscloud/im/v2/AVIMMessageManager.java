/*
 * Stand-in for com.avos.avoscloud.im.v2, the LeanCloud IM SDK, which no registry serves here: where
 * the app registers its handlers; MessageHub hands received messages and recalls to them.
 */
package com.avos.avoscloud.im.v2;

public class AVIMMessageManager {

    static volatile AVIMMessageHandler messageHandler;
    static volatile AVIMConversationEventHandler conversationEventHandler;

    public static void registerDefaultMessageHandler(AVIMMessageHandler handler) {
        messageHandler = handler;
    }

    public static void setConversationEventHandler(AVIMConversationEventHandler handler) {
        conversationEventHandler = handler;
    }
}
