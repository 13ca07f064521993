package com.fenvinex.media.model;

import java.io.Serializable;

/**
 * The user's real-name application. Serializable because it is passed on as the "info" extra.
 */
public class UserIDCardBean implements Serializable {

    private String id;
    /**
     * 0 when nothing has been applied for yet.
     */
    private int applyStatus;
    private String linkman;
    private String legalPersonIdcard;
    /**
     * Picture URL of the ID card's front.
     */
    private String legalPersonIdcardPositive;
    /**
     * Picture URL of the ID card's back.
     */
    private String legalPersonIdcardNegative;
    private String rejectReason;

    public String getId() {
        return id;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLegalPersonIdcard() {
        return legalPersonIdcard;
    }

    public String getLegalPersonIdcardPositive() {
        return legalPersonIdcardPositive;
    }

    public String getLegalPersonIdcardNegative() {
        return legalPersonIdcardNegative;
    }

    public String getRejectReason() {
        return rejectReason;
    }
}
