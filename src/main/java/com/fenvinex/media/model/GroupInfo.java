/*
 * Read-only record of one chat group: its id, name, avatar picture and the name of the unit it
 * belongs to, exposed through getters only.
 */
package com.fenvinex.media.model;

/**
 * 类 名：GroupInfo
 * 描  述：聊天群信息
 */
public class GroupInfo {

    private String id;//群id
    private String name;//群名称
    private String pic;//群头像
    private String parentNames;//所属上级名称

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getParentNames() {
        return parentNames;
    }
}
