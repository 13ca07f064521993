package com.fenvinex.media.model;

/**
 * An organization the user can clock in for.
 */
public class WorkOrgBean {

    private String id;
    private String name;
    /**
     * Whether the user clocks in here: 0 hides the clock-in controls, any other value shows them.
     */
    private int isWorker;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsWorker() {
        return isWorker;
    }
}
