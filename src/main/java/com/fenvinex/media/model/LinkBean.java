package com.fenvinex.media.model;

/**
 * 类 名：LinkBean
 * 描  述：H5 链接
 */
public class LinkBean {

    private String link;
    private String activityLink;//活动链接

    public String getLink() {
        return link;
    }

    public String getActivityLink() {
        return activityLink;
    }
}
