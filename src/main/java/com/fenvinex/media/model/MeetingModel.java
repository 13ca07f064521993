package com.fenvinex.media.model;

/**
 * One extra form field of an event sign-up: its label and input type (2 is an ID-card number).
 */
public class MeetingModel {

    private String name;
    private int type;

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
}
