/*
 * Holds a live-streaming summary shaped like the JSON sample in the class comment: an int flag,
 * three counts and four lists. Getters return the stored list references directly, so a change a
 * caller makes to a returned list shows through this object. Nothing here ties the counts to the
 * list sizes; in the sample the counts are 2, 2 and 3 while every list is empty.
 */
package com.fenvinex.media.model;

import java.util.List;

/**
 * 类 名：LiveMain
 * {json={"isHaveLs":1,"noticeNum":2,"lsNum":2,
 * "playbackNum":3,"liveSeedings":[],"playbackInfos":[],"liveSeedingInfos":[],"seedingInfos":[]}}
 */


public class LiveMain {
    /**
     * isHaveLs is an int rather than a boolean, matching the sample value 1.
     */
    private int isHaveLs;
    private int noticeNum;
    private int lsNum;
    private int playbackNum;

    /**
     * liveSeedings, liveSeedingInfos and seedingInfos hold LiveBean elements, while playbackInfos
     * holds LivePlayBack. Each list is null until set, so check before iterating.
     */
    private List<LiveBean> liveSeedings;
    private List<LiveBean> liveSeedingInfos;
    private List<LivePlayBack> playbackInfos;
    private List<LiveBean> seedingInfos;

    public int getIsHaveLs() {
        return isHaveLs;
    }

    public void setIsHaveLs(int isHaveLs) {
        this.isHaveLs = isHaveLs;
    }

    public int getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }

    public int getLsNum() {
        return lsNum;
    }

    public void setLsNum(int lsNum) {
        this.lsNum = lsNum;
    }

    public int getPlaybackNum() {
        return playbackNum;
    }

    public void setPlaybackNum(int playbackNum) {
        this.playbackNum = playbackNum;
    }

    public List<LiveBean> getLiveSeedings() {
        return liveSeedings;
    }

    public void setLiveSeedings(List<LiveBean> liveSeedings) {
        this.liveSeedings = liveSeedings;
    }

    public List<LiveBean> getLiveSeedingInfos() {
        return liveSeedingInfos;
    }

    public void setLiveSeedingInfos(List<LiveBean> liveSeedingInfos) {
        this.liveSeedingInfos = liveSeedingInfos;
    }

    public List<LivePlayBack> getPlaybackInfos() {
        return playbackInfos;
    }

    public void setPlaybackInfos(List<LivePlayBack> playbackInfos) {
        this.playbackInfos = playbackInfos;
    }

    public List<LiveBean> getSeedingInfos() {
        return seedingInfos;
    }

    public void setSeedingInfos(List<LiveBean> seedingInfos) {
        this.seedingInfos = seedingInfos;
    }
}
