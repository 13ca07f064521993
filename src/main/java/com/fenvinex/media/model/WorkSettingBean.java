/*
 * Carries one attendance setting as read-only data. Every field is private with a getter, and
 * nothing in the class assigns one, so values arrive from outside, for example a JSON library
 * filling the fields by name. The times stay as text. The working days are kept twice, as display
 * text and as seven int flags, and nothing here ties the two together.
 */
package com.fenvinex.media.model;

import java.util.ArrayList;

/**
 * The attendance settings an examiner edits: clock times, place, weekdays and supervisors.
 */
public class WorkSettingBean {

    private String id;
    /**
     * "HH:mm:ss".
     */
    private String clockInTime;
    /**
     * "HH:mm:ss".
     */
    private String clockOutTime;
    /**
     * "HH:mm:ss", may be empty.
     */
    private String refreshTime;
    /**
     * The place where clocking in counts, given by name, address and coordinates. Fields missing
     * from the data keep Java defaults: null for the text and 0.0 for the coordinates.
     */
    private String placeName;
    private String address;
    private double longitude;
    private double latitude;
    /**
     * Allowed distance from the place, in metres.
     */
    private int maxRange;
    /**
     * The working days as display text.
     */
    private String dayStr;
    /**
     * Weekday flags: 1 is a working day.
     */
    private int monday;
    /**
     * Same flag convention as monday.
     */
    private int tuesday;
    private int wednesday;
    private int thursday;
    private int friday;
    private int saturday;
    private int sunday;
    private ArrayList<SupervisionBean> supervisorList;

    public String getId() {
        return id;
    }

    public String getClockInTime() {
        return clockInTime;
    }

    public String getClockOutTime() {
        return clockOutTime;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getAddress() {
        return address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getMaxRange() {
        return maxRange;
    }

    public String getDayStr() {
        return dayStr;
    }

    public int getMonday() {
        return monday;
    }

    public int getTuesday() {
        return tuesday;
    }

    public int getWednesday() {
        return wednesday;
    }

    public int getThursday() {
        return thursday;
    }

    public int getFriday() {
        return friday;
    }

    public int getSaturday() {
        return saturday;
    }

    public int getSunday() {
        return sunday;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean; it is null if
     * the data had no list.
     */
    public ArrayList<SupervisionBean> getSupervisorList() {
        return supervisorList;
    }
}
