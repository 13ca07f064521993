/*
 * Holds two strings for a task, how it was obtained and its scheduled time, with a getter and
 * setter for each.
 */
package com.fenvinex.media.model;

public class currentTasksBean {
    private String obtainMethod;
    private String scheduledTime;//任务时间

    public String getObtainMethod() {
        return obtainMethod;
    }

    public void setObtainMethod(String obtainMethod) {
        this.obtainMethod = obtainMethod;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }
}
