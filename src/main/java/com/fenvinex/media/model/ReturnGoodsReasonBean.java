package com.fenvinex.media.model;

/**
 * One reason offered when applying for a return or refund.
 */
public class ReturnGoodsReasonBean {

    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
