package com.fenvinex.media.model;

import java.util.List;

/**
 * Tracking information of one shipment: the list of timeline entries, newest first.
 */
public class LogisticsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One tracking entry: what happened and when.
     */
    public static class ListBean {
        private String status;
        private String time;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
