/*
 * Stand-in for com.avos.avoscloud.im.v2, the LeanCloud IM SDK, which no registry serves here: a
 * chat room, the kind of conversation the app makes and looks up by name.
 */
package com.avos.avoscloud.im.v2;

public class AVIMChatRoom extends AVIMConversation {

    AVIMChatRoom(AVIMClient client, String conversationId) {
        super(client, conversationId);
    }
}
