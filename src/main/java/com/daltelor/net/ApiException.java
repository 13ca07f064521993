package com.daltelor.net;

/**
 * A server answer whose data could not be read as the type asked for: its code and message,
 * which BaseObserver hands to onFailure.
 */
public class ApiException extends RuntimeException {

    private final int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
