package com.fenvinex.media.model;

import java.io.Serializable;

/**
 * One announcement of an organisation's page. Serializable because the list is handed to the
 * full notice list screen as an Intent extra.
 */
public class OrgAnnouncementNoticeBean implements Serializable {

    private String content;
    private String createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
