/*
 * Stand-in for com.avos.avoscloud.im.v2, the LeanCloud IM SDK, which no registry serves here: a
 * message. Its id is given when it is made, so a message shown before it is sent already carries
 * the id its recall will name.
 */
package com.avos.avoscloud.im.v2;

public class AVIMMessage {

    String messageId;

    public AVIMMessage() {
        messageId = MessageHub.newId();
    }

    public String getMessageId() {
        return messageId;
    }
}
