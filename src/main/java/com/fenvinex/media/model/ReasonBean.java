package com.fenvinex.media.model;

/**
 * One report (accusation) reason offered in the report dialog.
 */
public class ReasonBean {

    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
