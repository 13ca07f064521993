package com.fenvinex.media.model;

import java.io.Serializable;

/**
 * A synchronized broadcast channel: type 0 is video, any other type is audio. Serializable because
 * it is passed to the player screens as the "sys_bean" extra.
 */
public class SysBean implements Serializable {

    private int id;
    private int type;
    private String name;
    /**
     * Cover picture URL.
     */
    private String tvPic;
    /**
     * Stream URL to play.
     */
    private String dataStream;
    /**
     * Current viewers or listeners; 0 hides the count.
     */
    private int watchNum;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTvPic() {
        return tvPic;
    }

    public String getDataStream() {
        return dataStream;
    }

    public int getWatchNum() {
        return watchNum;
    }
}
