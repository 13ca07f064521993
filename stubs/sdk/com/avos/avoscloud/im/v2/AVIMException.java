/*
 * Stand-in for com.avos.avoscloud.im.v2, the LeanCloud IM SDK, which no registry serves here: the
 * error the in-process MessageHub reports where the IM server would refuse a request.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

public class AVIMException extends AVException {

    /** The server's code for a conversation that does not exist or that the client is not in. */
    static final int INVALID_MESSAGING_TARGET = 4401;

    public AVIMException(int code, String message) {
        super(code, message);
    }
}
