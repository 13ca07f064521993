/*
 * Stand-in for com.avos.avoscloud.im.v2, the LeanCloud IM SDK, which no registry serves here: the
 * base of the message kinds in the messages package.
 */
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessage extends AVIMMessage {
}
