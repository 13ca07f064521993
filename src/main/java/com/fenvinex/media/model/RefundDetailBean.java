/*
 * Carries refund details: the refund type, a logistics number, a shipper code, and the recipient's
 * phone, name and address split into province, city, area and street parts. The getters and
 * setters store and return values unchanged. getAddress is the only derived value and joins the
 * four address parts into one string.
 */
package com.fenvinex.media.model;

/**
 * 类  名：RefundDetailBean
 * 描  述：
 */


public class RefundDetailBean {


    /**
     * refundType : 类型：1只退款 2退货退款
     * refundLogisticCode : 物流号
     * refundShipperCode : 快名号
     * refundMobileNo : 手机号
     * refundName : 收货人姓名
     * refundAddress : 收货人地址
     * refundArea : 收货人区县
     * refundCity : 收货人城市
     * refundProvince : 收货人省份
     */

    private int refundType;
    /**
     * refundType above is a plain int; the class comment lists 1 and 2 as the types, but the
     * setter accepts any value.
     */
    private String refundLogisticCode;
    private String refundShipperCode;
    private String refundMobileNo;
    private String refundName;
    private String refundAddress;
    private String refundArea;
    private String refundCity;
    private String refundProvince;

    /**
     * Joins the parts in province, city, area, street order with no separator. For province "A",
     * city "B", area "C" and address "D", the result is "ABCD". String concatenation turns a null
     * part into the text "null", so all four parts should be set before calling.
     */
    public String getAddress() {
        return refundProvince + refundCity + refundArea + refundAddress;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public String getRefundLogisticCode() {
        return refundLogisticCode;
    }

    public void setRefundLogisticCode(String refundLogisticCode) {
        this.refundLogisticCode = refundLogisticCode;
    }

    public String getRefundShipperCode() {
        return refundShipperCode;
    }

    public void setRefundShipperCode(String refundShipperCode) {
        this.refundShipperCode = refundShipperCode;
    }

    public String getRefundMobileNo() {
        return refundMobileNo;
    }

    public void setRefundMobileNo(String refundMobileNo) {
        this.refundMobileNo = refundMobileNo;
    }

    public String getRefundName() {
        return refundName;
    }

    public void setRefundName(String refundName) {
        this.refundName = refundName;
    }

    public String getRefundAddress() {
        return refundAddress;
    }

    public void setRefundAddress(String refundAddress) {
        this.refundAddress = refundAddress;
    }

    public String getRefundArea() {
        return refundArea;
    }

    public void setRefundArea(String refundArea) {
        this.refundArea = refundArea;
    }

    public String getRefundCity() {
        return refundCity;
    }

    public void setRefundCity(String refundCity) {
        this.refundCity = refundCity;
    }

    public String getRefundProvince() {
        return refundProvince;
    }

    public void setRefundProvince(String refundProvince) {
        this.refundProvince = refundProvince;
    }
}
