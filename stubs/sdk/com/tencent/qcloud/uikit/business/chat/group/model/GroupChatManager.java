/*
 * Stand-in for com.tencent.qcloud.uikit.business.chat.group.model, Tencent IM UIKit's group chat
 * state, which no registry serves here. This replacement holds no open group chat (messages live in
 * the in-process message hub), so ending one has nothing to let go.
 */
package com.tencent.qcloud.uikit.business.chat.group.model;

public class GroupChatManager {

    private static final GroupChatManager INSTANCE = new GroupChatManager();

    public static GroupChatManager getInstance() {
        return INSTANCE;
    }

    public void destroyGroupChat() {
    }
}
