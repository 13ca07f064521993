/*
 * Stand-in for com.avos.avoscloud, the LeanCloud storage SDK, which no registry serves here: the
 * error type its callbacks report, a code and a message.
 */
package com.avos.avoscloud;

public class AVException extends Exception {

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
