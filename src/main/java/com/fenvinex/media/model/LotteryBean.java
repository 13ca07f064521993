package com.fenvinex.media.model;

/**
 * One invoice entered for the lottery: invoice number and code, billing date (yyyy-MM-dd),
 * amount and the phone it was registered with.
 */
public class LotteryBean {

    private String number;
    private String code;
    private String billingDate;
    private String price;
    private String phone;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBillingDate() {
        return billingDate;
    }

    public void setBillingDate(String billingDate) {
        this.billingDate = billingDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
