/*
 * Describes one coin movement as a type label, a time, a direction flag and an amount, all with
 * plain getters and setters.
 */
package com.fenvinex.media.model;

/**
 * One coin record. direction 1 is income, any other value an expense of rbNumber coins.
 */
public class CoinRecordsBean {

    private String typeStr;
    private String createTime;
    private int direction;
    /**
     * The amount carries no sign. For example, direction 1 with rbNumber 5 is a gain of 5, and any
     * other direction with rbNumber 5 is a loss of 5.
     */
    private int rbNumber;

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getRbNumber() {
        return rbNumber;
    }

    public void setRbNumber(int rbNumber) {
        this.rbNumber = rbNumber;
    }
}
