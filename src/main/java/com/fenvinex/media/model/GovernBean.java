/*
 * Holds one service category as an id, a name and an icon, read through getters only.
 */
package com.fenvinex.media.model;

/**
 * 类 名：GovernBean
 * 描  述：政务服务分类
 */
public class GovernBean {

    private String id;
    private String name;//分类名称
    private String icon;//分类图标

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
