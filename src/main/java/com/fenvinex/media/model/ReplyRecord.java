package com.fenvinex.media.model;

/**
 * One quiz attempt: who answered, when, how many right and wrong, the score, and whether it was a
 * subject quiz (examType 1) or a video quiz.
 */
public class ReplyRecord {

    private String nickName;
    private String createTime;
    private String title;
    private int rightNum;
    private int missNum;
    private int score;
    /**
     * 1 subject quiz; anything else video quiz.
     */
    private int examType;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public int getMissNum() {
        return missNum;
    }

    public void setMissNum(int missNum) {
        this.missNum = missNum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getExamType() {
        return examType;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }
}
