/*
 * Stand-in for com.tencent.tauth, the QQ open SDK (share and login), which no registry serves here:
 * the error handed to IUiListener.onError.
 */
package com.tencent.tauth;

/**
 * Why a QQ request failed.
 */
public class UiError {

    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
