/*
 * Stand-in for com.avos.avoscloud.im.v2.callback, the LeanCloud IM SDK's callbacks, which no
 * registry serves here: receives the conversation the in-process MessageHub made (or, when asked
 * for a unique one, found), on the main thread.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCreatedCallback {

    public abstract void done(AVIMConversation conversation, AVIMException e);
}
