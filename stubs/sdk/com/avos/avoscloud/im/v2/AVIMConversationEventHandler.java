/*
 * Stand-in for com.avos.avoscloud.im.v2, the LeanCloud IM SDK, which no registry serves here: the
 * app's handler of conversation events, set with AVIMMessageManager. MessageHub calls
 * onMessageRecalled for the other members when a message is recalled. The membership events stay
 * unsent: the app makes only chat rooms, and a chat room reports no membership changes.
 */
package com.avos.avoscloud.im.v2;

import java.util.List;

public abstract class AVIMConversationEventHandler {

    public abstract void onMemberLeft(AVIMClient client, AVIMConversation conversation,
            List<String> members, String kickedBy);

    public abstract void onMemberJoined(AVIMClient client, AVIMConversation conversation,
            List<String> members, String invitedBy);

    public abstract void onKicked(AVIMClient client, AVIMConversation conversation,
            String kickedBy);

    public abstract void onInvited(AVIMClient client, AVIMConversation conversation,
            String operator);

    public void onMessageRecalled(AVIMClient client, AVIMConversation conversation,
            AVIMMessage message) {
    }
}
