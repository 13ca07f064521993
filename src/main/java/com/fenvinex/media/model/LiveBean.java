/*
 * Describes one live broadcast as an announcement, a running stream or an ended one, as status
 * says. It holds ids and text, three pictures for the different states, the play address and push
 * name, a time window kept as formatted strings, and counters plus per-user flags. It implements
 * Serializable, and every field is an int or a String, so the whole object serializes with default
 * Java serialization.
 */
package com.fenvinex.media.model;

import java.io.Serializable;

/**
 * 类 名：LiveBean
 * 描  述：直播/直播预告
 */
public class LiveBean implements Serializable {

    private int id;//直播id
    private String roomId;//聊天室id
    private String title;//标题
    private String description;//简介
    private String liveSeedingPic;//直播封面
    private String noticePic;//预告封面
    private String blankPic;//直播背景图
    private String liveSeedingUrl;//播放地址
    private String liveSeedingNo;//推流名称
    /**
     * Kept as text, so comparing it with a clock first needs parsing with the yyyy-MM-dd HH:mm:ss
     * pattern; endTime follows the same rule.
     */
    private String startTime;//开始时间 yyyy-MM-dd HH:mm:ss
    private String endTime;//结束时间 yyyy-MM-dd HH:mm:ss
    /**
     * Counts seconds before startTime at which the broadcast may already begin, so 0 allows no
     * early start.
     */
    private int delayTime;//可提前开播的秒数
    private int status;//1 预告 2 直播中 3 已结束
    private int watchNum;//观看人数
    private int appointmnetNum;//预约人数
    private int isNotice;//1 已预约
    private int isSeetingRemaind;//1 已设置提醒

    public int getId() {
        return id;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLiveSeedingPic() {
        return liveSeedingPic;
    }

    public String getNoticePic() {
        return noticePic;
    }

    public String getBlankPic() {
        return blankPic;
    }

    public String getLiveSeedingUrl() {
        return liveSeedingUrl;
    }

    public String getLiveSeedingNo() {
        return liveSeedingNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getStatus() {
        return status;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public int getAppointmnetNum() {
        return appointmnetNum;
    }

    public int getIsNotice() {
        return isNotice;
    }

    public int getIsSeetingRemaind() {
        return isSeetingRemaind;
    }
}
