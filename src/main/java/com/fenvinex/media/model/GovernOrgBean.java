/*
 * Holds one government department as a node of a tree. Each node carries its own id, name, icon
 * and parent name, and lists its sub-departments in children, so a whole hierarchy nests through
 * that one field. Three int flags say what the department allows, with 1 meaning yes.
 */
package com.fenvinex.media.model;

import java.util.List;

/**
 * 类 名：GovernOrgBean
 * 描  述：政务部门(树形)
 */
public class GovernOrgBean {

    private String id;
    private String label;//部门名称
    private String icon;//部门图标
    private String parentName;//上级部门名称
    private List<GovernOrgBean> children;//下级部门
    private int isChat;//1 可进群聊
    private int isSupervise;//1 可监督
    private int isWord;//1 显示在列表中

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }

    public String getParentName() {
        return parentName;
    }

    public List<GovernOrgBean> getChildren() {
        return children;
    }

    public int getIsChat() {
        return isChat;
    }

    public int getIsSupervise() {
        return isSupervise;
    }

    public int getIsWord() {
        return isWord;
    }
}
