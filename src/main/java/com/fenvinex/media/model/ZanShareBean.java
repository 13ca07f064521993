package com.fenvinex.media.model;

/**
 * One user who liked or shared a community post.
 */
public class ZanShareBean {

    private String userHead;
    private String nickName;
    private String createTime;

    public String getUserHead() {
        return userHead;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
