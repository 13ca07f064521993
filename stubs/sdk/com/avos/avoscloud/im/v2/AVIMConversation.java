/*
 * Stand-in for com.avos.avoscloud.im.v2, the LeanCloud IM SDK, which no registry serves here: one
 * client's handle on a conversation; the members and messages themselves live in MessageHub.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationMemberCountCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessageRecalledCallback;

public class AVIMConversation {

    final AVIMClient client;
    private final String conversationId;

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void join(AVIMConversationCallback callback) {
        MessageHub.join(this, callback);
    }

    public void quit(AVIMConversationCallback callback) {
        MessageHub.quit(this, callback);
    }

    /** Sends to the other members; the sender must have joined (or made) the conversation. */
    public void sendMessage(AVIMMessage message, AVIMConversationCallback callback) {
        MessageHub.send(this, message, callback);
    }

    public void getMemberCount(AVIMConversationMemberCountCallback callback) {
        MessageHub.memberCount(this, callback);
    }

    /**
     * Replaces the message with an AVIMRecalledMessage of the same id and tells the other members.
     * Recalling a message already recalled hands back the same AVIMRecalledMessage and tells no
     * one again.
     */
    public void recallMessage(AVIMMessage message, AVIMMessageRecalledCallback callback) {
        MessageHub.recall(this, message, callback);
    }
}
