/*
 * Stand-in for com.avos.avoscloud.im.v2.callback, the LeanCloud IM SDK's callbacks, which no
 * registry serves here: receives the opened client from the in-process MessageHub, on the main
 * thread.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMClientCallback {

    public abstract void done(AVIMClient client, AVIMException e);
}
