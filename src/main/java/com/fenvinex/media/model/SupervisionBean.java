package com.fenvinex.media.model;

import java.io.Serializable;

/**
 * A supervisor of the attendance settings. Serializable because SettingReviewerActivity returns
 * it as the "info" result extra.
 */
public class SupervisionBean implements Serializable {

    private String id;
    private String name;
    private String headPortrait;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }
}
