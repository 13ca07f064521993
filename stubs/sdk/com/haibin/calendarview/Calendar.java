/*
 * Stand-in for com.haibin.calendarview, a month calendar widget which no registry serves here: one
 * day of the calendar, with the colour it is marked in.
 */
package com.haibin.calendarview;

/**
 * A day (month 1-12). toString gives the yyyyMMdd key the scheme map of CalendarView is keyed by.
 */
public class Calendar {

    private int year;
    private int month;
    private int day;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
