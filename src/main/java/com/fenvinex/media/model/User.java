package com.fenvinex.media.model;

/**
 * The user record from getUserInfo: the WeChat binding and the mayor flag.
 */
public class User {

    /**
     * WeChat user id; empty when no WeChat account is bound.
     */
    private String providerUserId;
    /**
     * WeChat nickname.
     */
    private String displayName;
    private int isMayor;

    public String getProviderUserId() {
        return providerUserId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIsMayor() {
        return isMayor;
    }
}
