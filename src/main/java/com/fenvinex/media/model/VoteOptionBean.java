package com.fenvinex.media.model;

/**
 * One option (candidate) of a vote event.
 */
public class VoteOptionBean {

    private String id;
    private String number;
    /**
     * The option's name.
     */
    private String options;
    private String backgroundPic;
    private int voteNum;
    /**
     * 1-based rank by votes.
     */
    private int ranking;
    /**
     * Votes behind the option ranked just above.
     */
    private int gapNum;
    /**
     * HTML introduction.
     */
    private String intro;
    private String videoUrl;
    private String topVideoUrl;
    /**
     * Thumbnail of the top video.
     */
    private String topPic;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getOptions() {
        return options;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public int getRanking() {
        return ranking;
    }

    public int getGapNum() {
        return gapNum;
    }

    public String getIntro() {
        return intro;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTopVideoUrl() {
        return topVideoUrl;
    }

    public String getTopPic() {
        return topPic;
    }
}
