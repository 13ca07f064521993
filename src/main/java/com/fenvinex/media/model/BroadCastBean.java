package com.fenvinex.media.model;

/**
 * Payload of obtainBroadCast: the broadcaster that takes notices and tips, with the phone number
 * NonStopDialog offers to call.
 */
public class BroadCastBean {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
