/*
 * Stand-in for com.avos.avoscloud.im.v2, the LeanCloud IM SDK, which no registry serves here: a
 * message. Its id is given when it is made, so a message shown before it is sent already carries
 * the id its recall will name.
 */
package com.avos.avoscloud.im.v2;

public class AVIMMessage {

    String messageId;

    /** The sender's client id and the hub's time of sending, set when the hub takes the message. */
    String from;

    long timestamp;

    public AVIMMessage() {
        messageId = MessageHub.newId();
    }

    public String getMessageId() {
        return messageId;
    }

    public String getFrom() {
        return from;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
