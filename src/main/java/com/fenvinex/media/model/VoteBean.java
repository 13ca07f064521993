package com.fenvinex.media.model;

import java.io.Serializable;

/**
 * One vote event. Serializable because the list passes it to the detail screen in
 * BaseArgument.obj.
 */
public class VoteBean implements Serializable {

    private String id;
    private String title;
    private String backgroundPic;
    private String rule;
    private String explains;
    /**
     * 0 lays the options out in two columns, any other value in one.
     */
    private int typesetting;
    /**
     * Total votes, as text for direct display.
     */
    private String voteNum;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public String getRule() {
        return rule;
    }

    public String getExplains() {
        return explains;
    }

    public int getTypesetting() {
        return typesetting;
    }

    public String getVoteNum() {
        return voteNum;
    }
}
