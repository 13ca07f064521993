/*
 * Holds one person's monthly attendance row as read-only data, filled from outside by field name.
 * The three day counts kept as text must be parsed by callers before any arithmetic. The other
 * counts are ints that default to 0 when absent.
 */
package com.fenvinex.media.model;

/**
 * One person's attendance figures for a month. lateDays, leaveDays and missDays arrive as
 * numeric text.
 */
public class WorkStatisticsBean {

    /**
     * Identity and display fields for the row; any of them is null if the data omits it.
     */
    private String userId;
    private String headPortrait;
    private String nickName;
    private String department;
    private int workDays;
    private int restDays;
    private String lateDays;
    private String leaveDays;
    private String missDays;
    /**
     * Plain counts, with no unit or range checked here.
     */
    private int abnormalCount;
    private int blankCount;
    /**
     * Number of people the statistics cover.
     */
    private int examNum;

    public String getUserId() {
        return userId;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDepartment() {
        return department;
    }

    public int getWorkDays() {
        return workDays;
    }

    public int getRestDays() {
        return restDays;
    }

    public String getLateDays() {
        return lateDays;
    }

    public String getLeaveDays() {
        return leaveDays;
    }

    public String getMissDays() {
        return missDays;
    }

    public int getAbnormalCount() {
        return abnormalCount;
    }

    public int getBlankCount() {
        return blankCount;
    }

    public int getExamNum() {
        return examNum;
    }
}
