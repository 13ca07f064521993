/*
 * Stand-in for com.avos.avoscloud.im.v2.messages, the LeanCloud IM SDK's message kinds, which no
 * registry serves here: what takes a recalled message's place. MessageHub gives it the recalled
 * message's id.
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMRecalledMessage extends AVIMTypedMessage {
}
