/*
 * Stand-in for com.sina.weibo.sdk, the Weibo share SDK, which no registry serves here: helpers.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

/**
 * Helpers of the Weibo SDK.
 */
public class Utility {

    /**
     * A fresh random GUID, e.g. to identify a media object.
     */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
