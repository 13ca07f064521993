/*
 * Holds a coin count and three sign-in flags as ints, with getters and setters that pass values
 * through unchanged.
 */
package com.fenvinex.media.model;

/**
 * 类  名：SignStatusBean
 *
 */


public class SignStatusBean {

    /**
     * rbNumber : 78
     * signStatus : 0
     * salesStatus : 0
     * shopStatus : 0
     */

    private int rbNumber;//邦币数量
    private int signStatus;//客户签到的状态  签到状态 1已签到，0未签到
    /**
     * Per the field comments, 1 means "signed" for signStatus but "can sign" for salesStatus and
     * shopStatus. The setters accept any int, so callers must keep each flag to 0 or 1 and read it
     * by its own meaning.
     */
    private int salesStatus;//销售签到的状态 签到状态 1可签到，0未签到
    private int shopStatus;//是否打卡  签到状态 1可签到，0未签到

    public int getRbNumber() {
        return rbNumber;
    }

    public void setRbNumber(int rbNumber) {
        this.rbNumber = rbNumber;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getSalesStatus() {
        return salesStatus;
    }

    public void setSalesStatus(int salesStatus) {
        this.salesStatus = salesStatus;
    }

    public int getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }
}
