package com.fenvinex.media.model;

import java.io.Serializable;

/**
 * A news category tab: its tag id and display name. Serializable because each tab's fragment
 * receives it through its arguments Bundle.
 */
public class NewsTagInfo implements Serializable {

    private String id;
    private String tagName;

    public NewsTagInfo() {
    }

    public NewsTagInfo(String id, String tagName) {
        this.id = id;
        this.tagName = tagName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
