package com.fenvinex.media.model;

/**
 * A courier company offered in the upload-logistics picker: display name and its code.
 */
public class LogisticsCompanyBean {

    private String company;
    private String code;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
