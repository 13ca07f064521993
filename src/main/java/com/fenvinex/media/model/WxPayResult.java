/*
 * Carries one integer error code, fixed when the object is built.
 */
package com.fenvinex.media.model;

public class WxPayResult {

    int errCode;

    public WxPayResult(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
