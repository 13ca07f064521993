package com.fenvinex.media.model;

/**
 * The price of creating a community. activityCost, when not empty, is a promotional price that
 * replaces cost.
 */
public class CommunityCostBean {

    private String cost;
    private String activityCost;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getActivityCost() {
        return activityCost;
    }

    public void setActivityCost(String activityCost) {
        this.activityCost = activityCost;
    }
}
