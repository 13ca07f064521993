/*
 * Stand-in for com.sina.weibo.sdk, the Weibo share SDK, which no registry serves here: the request
 * that posts a message through the Weibo app.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

/**
 * Post request; transaction tags it so its response can be matched.
 */
public class SendMessageToWeiboRequest {

    public String transaction;
    public WeiboMessage message;
}
