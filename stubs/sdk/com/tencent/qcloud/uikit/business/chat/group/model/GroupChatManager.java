/*
 * Stand-in for com.tencent.qcloud.uikit.business.chat.group.model, Tencent IM UIKit's group chat
 * state, which no registry serves here. It holds the one open group chat: the group and the user
 * who entered it. The messages live in the in-process message hub
 * (com.avos.avoscloud.im.v2.MessageHub), which the manager watches for the open group; ending the
 * chat stops watching.
 */
package com.tencent.qcloud.uikit.business.chat.group.model;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.MessageHub;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMRecalledMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupChatManager {

    private static final GroupChatManager INSTANCE = new GroupChatManager();

    /** Told the group's whole message list when the chat opens and after every change. */
    public interface GroupChatListener {
        void onMessages(List<MessageInfo> messages);
    }

    /** The outcome of a send: error is null on success. */
    public interface SendCallback {
        void onSent(String error);
    }

    private String groupId;
    private String userId;
    private GroupChatListener listener;
    private final Runnable watcher = new Runnable() {
        @Override
        public void run() {
            tell();
        }
    };

    public static GroupChatManager getInstance() {
        return INSTANCE;
    }

    /** The user enters the group's chat (joining it), and listener is told its messages. */
    public void openGroupChat(String groupId, String userId, GroupChatListener listener) {
        destroyGroupChat();
        this.groupId = groupId;
        this.userId = userId;
        this.listener = listener;
        MessageHub.enterGroup(groupId, userId);
        AVIMClient.getInstance(userId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
            }
        });
        MessageHub.watch(groupId, watcher);
        tell();
    }

    /** Sends a text to the open group. */
    public void sendGroupMessage(String text, final SendCallback callback) {
        if (groupId == null) {
            callback.onSent("没有打开的群聊");
            return;
        }
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        AVIMClient.getInstance(userId).getConversation(groupId).sendMessage(message,
                new AVIMConversationCallback() {
                    @Override
                    public void done(AVIMException e) {
                        callback.onSent(e == null ? null : e.getMessage());
                    }
                });
    }

    public void destroyGroupChat() {
        if (groupId != null) {
            MessageHub.unwatch(groupId, watcher);
        }
        groupId = null;
        listener = null;
    }

    private void tell() {
        if (listener == null) {
            return;
        }
        List<MessageInfo> shown = new ArrayList<>();
        for (AVIMMessage message : MessageHub.messages(groupId)) {
            String text = message instanceof AVIMTextMessage ? ((AVIMTextMessage) message).getText()
                    : message instanceof AVIMRecalledMessage ? "[已撤回]" : "";
            shown.add(new MessageInfo(message.getFrom(), text, message.getTimestamp(),
                    userId.equals(message.getFrom())));
        }
        listener.onMessages(shown);
    }
}
