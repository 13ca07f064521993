/*
 * Stand-in for com.tencent.tauth, the QQ open SDK (share and login), which no registry serves here:
 * the listener QQ results are delivered to.
 */
package com.tencent.tauth;

/**
 * Result of a QQ share or login.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
