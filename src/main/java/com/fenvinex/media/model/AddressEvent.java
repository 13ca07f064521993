package com.fenvinex.media.model;

/**
 * EventBus event posted by AddressListActivity when an address is picked; PlaceOrderActivity
 * takes the receiver, phone, address, province and address id from it.
 */
public class AddressEvent {

    private String recId;
    private String province;
    private String address;
    private String recName;
    private String recPhone;

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRecName() {
        return recName;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }

    public String getRecPhone() {
        return recPhone;
    }

    public void setRecPhone(String recPhone) {
        this.recPhone = recPhone;
    }
}
