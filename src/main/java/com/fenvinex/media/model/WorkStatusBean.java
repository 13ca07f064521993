/*
 * Holds one attendance status record: the work window, clock-in and clock-out times and states,
 * outside-range punch flags with their reasons, location-check settings, approver details, a task
 * list and a list of punch rules in nested Times entries. It has no logic of its own, and each
 * accessor reads or writes exactly one field. Times has getters but no setters or constructor
 * arguments, so its private fields can be filled only by reflection or code with field access.
 */
package com.fenvinex.media.model;

import java.util.List;

public class WorkStatusBean {

    /**
     * One punch rule entry. Its int fields default to 0 and its String fields to null when the
     * source leaves them out.
     */
    public static class Times {
        private String startTime;
        private String endTime;
        private String workTime;
        private String address;
        private int status;
        private int type;
        private String id;
        /**
         * Numeric flag kept separately from outsideReason; nothing in this class links the two.
         */
        private int isOutside;
        private String outsideReason;

        public String getAddress() {
            return address;
        }

        public String getId() {
            return id;
        }

        public String getWorkTime() {
            return workTime;
        }

        public int getIsOutside() {
            return isOutside;
        }

        public String getOutsideReason() {
            return outsideReason;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    private int workStatus;
    private String clockInTime;
    private String clockOutTime;
    private String workBegin;
    private String workEnd;
    private int workFlag;
    /**
     * Boxed Integer, unlike the int fields, so null can stand for "no state yet" where an int
     * would read as 0.
     */
    private Integer clockInState;
    private Integer clockOutState;
    private int isHoliday;
    private String hours;
    /**
     * Pairs with outsideReason1 below; isOutSide2 and outsideReason2 hold the same pair for the
     * clock-out side.
     */
    private int isOutSide1;//上班的临时打卡
    private String outsideReason1;
    private int isOutSide2;//下班的临时打卡
    private String outsideReason2;
    private List<TaskBean.TasksBean> tasks;

    /**
     * Location-check settings; the class attaches no units or coordinate system to these numbers.
     */
    private int maxRange;
    private double longitude;
    private double latitude;
    private int distanceFlag;

    /**
     * Kept apart from the String hours field; neither value is derived from the other here.
     */
    private double hoursTime;
    private String institutionName;
    private String orgId;
    private String address;//打卡地点

    private String examinerHead;
    private String examinerName;

    /**
     * There is no setter for times, so the list is only filled from outside this class's methods.
     */
    public List<Times> getTimes() {
        return times;
    }

    private List<Times> times;//打卡规则

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Overloaded by setClockInState(int). A call with an int argument picks the int version, since
     * an exact match wins before boxing. Only this Integer version can store null.
     */
    public void setClockInState(Integer clockInState) {
        this.clockInState = clockInState;
    }

    /**
     * Same overload pair as setClockInState: an int argument goes to setClockOutState(int), while
     * null can only come through here.
     */
    public void setClockOutState(Integer clockOutState) {
        this.clockOutState = clockOutState;
    }

    public int getIsOutSide1() {
        return isOutSide1;
    }

    public void setIsOutSide1(int isOutSide1) {
        this.isOutSide1 = isOutSide1;
    }

    public String getOutsideReason1() {
        return outsideReason1;
    }

    public void setOutsideReason1(String outsideReason1) {
        this.outsideReason1 = outsideReason1;
    }

    public int getIsOutSide2() {
        return isOutSide2;
    }

    public void setIsOutSide2(int isOutSide2) {
        this.isOutSide2 = isOutSide2;
    }

    public String getOutsideReason2() {
        return outsideReason2;
    }

    public void setOutsideReason2(String outsideReason2) {
        this.outsideReason2 = outsideReason2;
    }

    public List<TaskBean.TasksBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<TaskBean.TasksBean> tasks) {
        this.tasks = tasks;
    }

    public int getMaxRange() {
        return maxRange;
    }

    public void setMaxRange(int maxRange) {
        this.maxRange = maxRange;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getDistanceFlag() {
        return distanceFlag;
    }

    public void setDistanceFlag(int distanceFlag) {
        this.distanceFlag = distanceFlag;
    }

    public String getExaminerHead() {
        return examinerHead;
    }

    public void setExaminerHead(String examinerHead) {
        this.examinerHead = examinerHead;
    }

    public String getExaminerName() {
        return examinerName;
    }

    public void setExaminerName(String examinerName) {
        this.examinerName = examinerName;
    }

    public double getHoursTime() {
        return hoursTime;
    }

    public void setHoursTime(double hoursTime) {
        this.hoursTime = hoursTime;
    }

    private String department;

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getWorkBegin() {
        return workBegin;
    }

    public void setWorkBegin(String workBegin) {
        this.workBegin = workBegin;
    }

    public String getWorkEnd() {
        return workEnd;
    }

    public void setWorkEnd(String workEnd) {
        this.workEnd = workEnd;
    }

    public String getClockInTime() {
        return clockInTime;
    }

    public void setClockInTime(String clockInTime) {
        this.clockInTime = clockInTime;
    }

    public String getClockOutTime() {
        return clockOutTime;
    }

    public void setClockOutTime(String clockOutTime) {
        this.clockOutTime = clockOutTime;
    }

    public int getWorkFlag() {
        return workFlag;
    }

    public void setWorkFlag(int workFlag) {
        this.workFlag = workFlag;
    }

    public Integer getClockInState() {
        return clockInState;
    }

    public void setClockInState(int clockInState) {
        this.clockInState = clockInState;
    }

    public Integer getClockOutState() {
        return clockOutState;
    }

    public void setClockOutState(int clockOutState) {
        this.clockOutState = clockOutState;
    }

    public int getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(int isHoliday) {
        this.isHoliday = isHoliday;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

}
