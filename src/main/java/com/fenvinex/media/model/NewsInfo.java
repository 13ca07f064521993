/*
 * Holds one news item as a plain mutable record: each field has a getter and setter with no
 * checks, conversion or side effects, so a value reads back exactly as it was set. The int fields
 * carry coded states whose meanings are listed on the fields. A field never set keeps Java's
 * default of 0, null or false, and that default falls inside those codes, so an unset newsType
 * reads as an article and an unset appraiseEnabled as closed to comments. Counts arrive as text,
 * so callers parse them before doing any arithmetic.
 */
package com.fenvinex.media.model;

/**
 * One news item: article, video, link (newsType 3 with a url) or event (tagName "活动"), as
 * listed in the news feeds, search, history and favourites, and as loaded for the detail screens.
 */
public class NewsInfo {

    private String id;
    private String title;
    /**
     * HTML body.
     */
    private String content;
    /**
     * One or more comma-separated image URLs.
     */
    private String cover;
    /**
     * Cover of the second video.
     */
    private String cover2;
    /**
     * A link item is recognised by newsType 3 together with this url, so setting only one of the
     * two does not make the item a link.
     */
    private String url;
    private String videoUrl;
    /**
     * Second video source, paired with cover2 as its image.
     */
    private String videoUrl2;
    private String source;
    private String createTime;
    private String author;
    private String editor;
    /**
     * Read count as text; shown directly in a TextView.
     */
    private String lookNum;
    /**
     * Comment count as numeric text.
     */
    private String appraiseNum;
    /**
     * 0 article, 1 video, 3 link.
     */
    private int newsType;
    /**
     * Video rows: 1 large, 2 small.
     */
    private int showType;
    /**
     * The event check is a text match, so the tag must equal 活动 exactly; a null tag simply fails
     * it and the item is treated as a non-event.
     */
    private String tagName;
    private int isTop;
    private int isHeadlineTop;
    /**
     * Events: 1 offline, anything else online.
     */
    private int activityType;
    /**
     * Sign-up window, yyyy-MM-dd HH:mm:ss.
     */
    private String signStart;
    /**
     * Closes the sign-up window, in the same yyyy-MM-dd HH:mm:ss text as signStart. The format is
     * fixed-width with the year first, so two such strings compared as text come out in time
     * order.
     */
    private String signEnd;
    private int signedPerson;
    private int signPerson;
    private int isPay;
    private int isSign;
    /**
     * JSON array of the extra sign-up fields (MeetingModel).
     */
    private String infos;
    /**
     * Id of the goods item linked to an offline event.
     */
    private String link;
    private String keyword;
    /**
     * 0 means the item cannot be commented on.
     */
    private int appraiseEnabled;
    private int isSelfCollect;
    /**
     * Id of the browsing-history entry, used to delete it.
     */
    private String newsHistoryId;
    /**
     * Selection state of the row in the edit mode of the lists; not sent by the server.
     */
    private boolean choose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover2() {
        return cover2;
    }

    public void setCover2(String cover2) {
        this.cover2 = cover2;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl2() {
        return videoUrl2;
    }

    public void setVideoUrl2(String videoUrl2) {
        this.videoUrl2 = videoUrl2;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    /**
     * Returns the text as stored, with no formatting, so whatever the server sent is exactly what
     * the reader sees.
     */
    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    /**
     * Callers that need a number parse this text, for example "12" to 12. Null or non-numeric text
     * makes Integer.parseInt throw.
     */
    public String getAppraiseNum() {
        return appraiseNum;
    }

    public void setAppraiseNum(String appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public int getNewsType() {
        return newsType;
    }

    /**
     * Only 0, 1 and 3 carry a meaning in the field's list, and nothing here stops other values, so
     * readers should handle an unknown type.
     */
    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    /**
     * An unset value of 0 matches neither row size, 1 large nor 2 small.
     */
    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsHeadlineTop() {
        return isHeadlineTop;
    }

    public void setIsHeadlineTop(int isHeadlineTop) {
        this.isHeadlineTop = isHeadlineTop;
    }

    public int getActivityType() {
        return activityType;
    }

    /**
     * Only 1 marks an offline event, so an unset value of 0 reads as online.
     */
    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getSignStart() {
        return signStart;
    }

    public void setSignStart(String signStart) {
        this.signStart = signStart;
    }

    public String getSignEnd() {
        return signEnd;
    }

    public void setSignEnd(String signEnd) {
        this.signEnd = signEnd;
    }

    public int getSignedPerson() {
        return signedPerson;
    }

    public void setSignedPerson(int signedPerson) {
        this.signedPerson = signedPerson;
    }

    public int getSignPerson() {
        return signPerson;
    }

    public void setSignPerson(int signPerson) {
        this.signPerson = signPerson;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public String getInfos() {
        return infos;
    }

    /**
     * Stores the JSON text as is and parses nothing, so malformed text is accepted here and fails
     * only when a reader parses it.
     */
    public void setInfos(String infos) {
        this.infos = infos;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getAppraiseEnabled() {
        return appraiseEnabled;
    }

    public void setAppraiseEnabled(int appraiseEnabled) {
        this.appraiseEnabled = appraiseEnabled;
    }

    public int getIsSelfCollect() {
        return isSelfCollect;
    }

    public void setIsSelfCollect(int isSelfCollect) {
        this.isSelfCollect = isSelfCollect;
    }

    public String getNewsHistoryId() {
        return newsHistoryId;
    }

    public void setNewsHistoryId(String newsHistoryId) {
        this.newsHistoryId = newsHistoryId;
    }

    /**
     * Named getChoose rather than isChoose. The flag starts false, so every row begins unselected
     * until setChoose(true) is called.
     */
    public boolean getChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
