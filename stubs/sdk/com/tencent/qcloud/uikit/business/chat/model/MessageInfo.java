/*
 * Stand-in for com.tencent.qcloud.uikit.business.chat.model, Tencent IM UIKit's chat message,
 * which no registry serves here: one message of a group chat as the chat screen shows it.
 */
package com.tencent.qcloud.uikit.business.chat.model;

public class MessageInfo {

    private final String fromUser;
    private final String text;
    private final long msgTime;
    private final boolean self;

    public MessageInfo(String fromUser, String text, long msgTime, boolean self) {
        this.fromUser = fromUser;
        this.text = text;
        this.msgTime = msgTime;
        this.self = self;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getText() {
        return text;
    }

    /** When the message was sent, in milliseconds. */
    public long getMsgTime() {
        return msgTime;
    }

    /** True for the current user's own messages. */
    public boolean isSelf() {
        return self;
    }
}
