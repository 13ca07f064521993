package com.fenvinex.media.model;

/**
 * Vote totals for a vote event: all votes, and the current user's votes today and votes left.
 */
public class VoteNumBean {

    private int voteNum;
    private int numed;
    private int num;

    public int getVoteNum() {
        return voteNum;
    }

    public int getNumed() {
        return numed;
    }

    public int getNum() {
        return num;
    }
}
