package com.fenvinex.media.model;

/**
 * 类 名：LiveInfo
 * 描  述：主播开播时拿到的推流信息
 */
public class LiveInfo {

    private String pushUrl;//推流地址

    public String getPushUrl() {
        return pushUrl;
    }
}
