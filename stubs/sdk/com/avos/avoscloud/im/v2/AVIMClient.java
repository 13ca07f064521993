/*
 * Stand-in for com.avos.avoscloud.im.v2, the LeanCloud IM SDK, which no registry serves here: one
 * user's IM client. There is one client per id in the process, and any id opens (there is no auth
 * server); MessageHub delivers to the members whose client is open.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMClient {

    private final String clientId;
    private final Map<String, AVIMConversation> conversations = new HashMap<>();
    volatile boolean open;

    AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static AVIMClient getInstance(String clientId) {
        return MessageHub.client(clientId);
    }

    public String getClientId() {
        return clientId;
    }

    public void open(AVIMClientCallback callback) {
        MessageHub.open(this, callback);
    }

    /**
     * This client's handle on the conversation, made locally as the real SDK does: whether it
     * exists is only known when it is used. Once MessageHub has the conversation, the handle is a
     * chat room, the only kind the hub makes.
     */
    public synchronized AVIMConversation getConversation(String conversationId) {
        AVIMConversation conversation = conversations.get(conversationId);
        boolean exists = MessageHub.exists(conversationId);
        if (conversation == null || (exists && !(conversation instanceof AVIMChatRoom))) {
            conversation = exists ? new AVIMChatRoom(this, conversationId)
                    : new AVIMConversation(this, conversationId);
            conversations.put(conversationId, conversation);
        }
        return conversation;
    }

    public AVIMConversationsQuery getChatRoomQuery() {
        return new AVIMConversationsQuery(this);
    }

    /**
     * Makes a chat room with this client and the given members. With isUnique, a room that has
     * exactly these members already is handed back instead.
     */
    public void createChatRoom(List<String> conversationMembers, String name,
                               Map<String, Object> attributes, boolean isUnique,
                               AVIMConversationCreatedCallback callback) {
        MessageHub.createChatRoom(this, conversationMembers, name, attributes, isUnique, callback);
    }
}
