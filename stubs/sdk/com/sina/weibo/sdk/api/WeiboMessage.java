/*
 * Stand-in for com.sina.weibo.sdk, the Weibo share SDK, which no registry serves here: a message to
 * post on Weibo.
 */
package com.sina.weibo.sdk.api;

/**
 * A Weibo post carrying one media object.
 */
public class WeiboMessage {

    public WebpageObject mediaObject;
}
