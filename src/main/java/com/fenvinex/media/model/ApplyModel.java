package com.fenvinex.media.model;

import java.util.List;

/**
 * Request body of a meeting (activity) sign-up, sent as JSON: the news id of the activity, the
 * applicant's name and phone, and the answers to the extra form fields in their order.
 */
public class ApplyModel {

    private int newsId;
    private String userName;
    private String phone;
    private List<String> list;

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
