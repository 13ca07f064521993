package com.fenvinex.media.model;

/**
 * One entry of the basic-info form before answering a reply. Loaded with id, name and type
 * (0 text, otherwise numeric input); sent back with settingId, settingName and content.
 */
public class BaseMessage {

    private int id;
    private String name;
    private int type;
    private String settingId;
    private String settingName;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public String getSettingName() {
        return settingName;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
