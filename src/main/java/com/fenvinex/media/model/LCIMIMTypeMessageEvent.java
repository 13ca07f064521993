/*
 * Event object that exposes an AVIM conversation, a typed message, a plain message, an id and a
 * recall flag as public mutable fields with no checks.
 */
package com.fenvinex.media.model;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * 类  名：LCIMIMTypeMessageEvent
 *
 */


public class LCIMIMTypeMessageEvent {
    public AVIMConversation conversation;
    public AVIMTypedMessage mTypeMessage;
    public AVIMMessage message;
    public String id;//文件的id
    public boolean isRecalled;//消息是否被撤回
}
