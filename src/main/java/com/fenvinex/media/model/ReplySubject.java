/*
 * Holds one subject quiz as a plain mutable bean. Every field has a getter and a setter, and no
 * setter checks or converts its value, so dates stay as text and status codes pass through as
 * ints.
 */
package com.fenvinex.media.model;

/**
 * A subject quiz: name, question count, open dates (yyyy-MM-dd) and the user's answering state.
 */
public class ReplySubject {

    private String id;
    private String name;
    private int quesNum;
    private String beginDate;
    private String endDate;
    private int status;
    /**
     * -1 not answered, 0 in progress, 1 answered.
     */
    private int answerStatus;
    /**
     * Id of the user's last attempt, for the analysis page.
     */
    private String recordId;
    /**
     * An int field cannot be null, so the score reads 0 both when it was never set and when the
     * attempt scored nothing. recordId, by contrast, stays null until it is set.
     */
    private int recordScore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuesNum() {
        return quesNum;
    }

    public void setQuesNum(int quesNum) {
        this.quesNum = quesNum;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    /**
     * Values outside -1, 0 and 1 are stored as given. A bean whose answerStatus was never set
     * reads 0, the in-progress code, not -1.
     */
    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getRecordScore() {
        return recordScore;
    }

    public void setRecordScore(int recordScore) {
        this.recordScore = recordScore;
    }
}
