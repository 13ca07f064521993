/*
 * Describes one file of a download list, including whether the user has downloaded it; members are
 * bare fields with getters and setters.
 */
package com.fenvinex.media.model;

/**
 * One downloadable file. filesize is the size in bytes as text; isDownload is 0 until the user
 * has downloaded it.
 */
public class FileBean {

    private String id;
    private String filename;
    /**
     * Being text, the size must be parsed before any arithmetic; for example, "2048" divided by
     * 1024 gives 2 KB.
     */
    private String filesize;
    private String url;
    private String createTime;
    /**
     * An absent value reads as 0, which is the same as not yet downloaded.
     */
    private int isDownload;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }
}
