package com.fenvinex.media.model;

import java.util.List;

/**
 * 类 名：LocalMain
 * 描  述：地图上的附近门店
 */
public class LocalMain {

    private List<LocalStore> list;//门店列表
    private int isShop;//1 当前用户是商家

    public List<LocalStore> getList() {
        return list;
    }

    public int getIsShop() {
        return isShop;
    }

    /**
     * The rolling banner setting: text, active window and replay interval.
     */
    public static class ScrollBar {

        private String content;//滚动内容
        private String startTime;//开始时间 yyyy-MM-dd HH:mm:ss
        private String endTime;//结束时间 yyyy-MM-dd HH:mm:ss
        private int timeType;//1 小时 2 分钟 其他 秒
        private int timeInterval;//间隔，单位见 timeType

        public String getContent() {
            return content;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getTimeType() {
            return timeType;
        }

        public int getTimeInterval() {
            return timeInterval;
        }
    }
}
