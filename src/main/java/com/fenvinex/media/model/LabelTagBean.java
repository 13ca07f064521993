/*
 * Read-only record of one community tag with its notification switch: tag id and name, the owning
 * community's name and icon, and tagStatus, where 1 means notifications are on.
 */
package com.fenvinex.media.model;

/**
 * 类 名：LabelTagBean
 * 描  述：社区标签及其通知开关
 */
public class LabelTagBean {

    private String id;//标签id
    private String tagName;//标签名称
    private String communityName;//社区名称
    private String communityIcon;//社区图标
    private int tagStatus;//1 开启

    public String getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getCommunityIcon() {
        return communityIcon;
    }

    public int getTagStatus() {
        return tagStatus;
    }
}
