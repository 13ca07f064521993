/*
 * Stand-in for com.avos.avoscloud.im.v2.callback, the LeanCloud IM SDK's callbacks, which no
 * registry serves here: receives the end of a join, quit or send from the in-process MessageHub, on
 * the main thread.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {

    public abstract void done(AVIMException e);
}
