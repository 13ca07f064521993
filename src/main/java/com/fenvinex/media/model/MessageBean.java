package com.fenvinex.media.model;

/**
 * One entry of the personal message lists (interactions, system and logistics messages).
 * The type says which kind: 1 and 3 plain notices, 2 news comment, 4 community comment,
 * 8 join request, 10 system message.
 */
public class MessageBean {

    private int type;
    private String content;
    private String secContent;
    /**
     * Server time formatted yyyy-MM-dd HH:mm:ss.
     */
    private String createTime;
    /**
     * Comma-separated image URLs; the lists show the first.
     */
    private String cover;
    private String headPortrait;
    private String nickName;
    private int isSelfZan;
    private String itemId;
    /**
     * Join request state: 1 agreed, -1 rejected, anything else pending.
     */
    private int status;
    /**
     * Content type of the linked news: 1 video, anything else article.
     */
    private int newsType;
    private String newsId;
    private String goodsName;
    private String orderNum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSecContent() {
        return secContent;
    }

    public void setSecContent(String secContent) {
        this.secContent = secContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getIsSelfZan() {
        return isSelfZan;
    }

    public void setIsSelfZan(int isSelfZan) {
        this.isSelfZan = isSelfZan;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
