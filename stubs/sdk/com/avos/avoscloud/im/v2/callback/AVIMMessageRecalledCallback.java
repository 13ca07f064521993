/*
 * Stand-in for com.avos.avoscloud.im.v2.callback, the LeanCloud IM SDK's callbacks, which no
 * registry serves here: receives the message that took a recalled one's place in the in-process
 * MessageHub, on the main thread.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.messages.AVIMRecalledMessage;

public abstract class AVIMMessageRecalledCallback {

    public abstract void done(AVIMRecalledMessage recalledMessage, AVException e);
}
