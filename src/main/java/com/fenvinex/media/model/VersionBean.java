/*
 * Holds an app version record: a string id, a creation time and the version text, plus int
 * switches for features (exams, work, live, forum, tasks, mall, sync, search, supervision) and
 * flags for forced update and deletion. The accessors pass values through unchanged, except
 * getVersion, which turns a missing version into an empty string.
 */
package com.fenvinex.media.model;

/**
 * 类 名：VersionBean
 * 描  述：接口返回的数据 转bean
 */


public class VersionBean {
    /**
     * createTime : 创建时间
     * examStatus : 课程
     * forceUpdate : 是否强制更新
     * forumStatus : 论坛状态
     * id : id
     * isDelete : 是否删除
     * liveStatus : 直播状态
     * mallStatus : 商城状态
     * politicsStatus : 商家监管状态
     * searchStatus : 搜索状态
     * synchroStatus : 读，写状态
     * taskStatus : 任务状态
     * version : 版本号
     * workStatus : 工学
     */

    // 0表示关闭 1表示开启
    private String createTime;
    /**
     * id and createTime are kept as strings, so no date parsing or format check happens here.
     */
    private String id;
    /**
     * Every int switch defaults to 0 until set, which under the 0-off convention reads as
     * disabled.
     */
    private int examStatus;
    /**
     * forceUpdate and isDelete are plain ints like the switches. The setters store any value as
     * given, including values other than 0 or 1.
     */
    private int forceUpdate;
    private int workStatus;
    private int liveStatus;
    private int forumStatus;
    private int taskStatus;
    private int mallStatus;
    private int synchroStatus;
    private int isDelete;
    private int searchStatus;
    private int politicsStatus;
    private String version;//	版本号

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Returns "" instead of null, so callers can call String methods such as equals or compareTo
     * on the result without a null check. A reply with no version therefore reads as an empty
     * version.
     */
    public String getVersion() {
        return version == null ? "" : version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public int getSearchStatus() {
        return searchStatus;
    }

    public void setSearchStatus(int searchStatus) {
        this.searchStatus = searchStatus;
    }

    public int getPoliticsStatus() {
        return politicsStatus;
    }

    public void setPoliticsStatus(int politicsStatus) {
        this.politicsStatus = politicsStatus;
    }

    public int getSynchroStatus() {
        return synchroStatus;
    }

    public void setSynchroStatus(int synchroStatus) {
        this.synchroStatus = synchroStatus;
    }

    public int getMallStatus() {
        return mallStatus;
    }

    public void setMallStatus(int mallStatus) {
        this.mallStatus = mallStatus;
    }

    public int getForumStatus() {
        return forumStatus;
    }

    public void setForumStatus(int forumStatus) {
        this.forumStatus = forumStatus;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

}
