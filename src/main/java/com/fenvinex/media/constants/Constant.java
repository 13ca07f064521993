package com.fenvinex.media.constants;

/**
 * App-wide constants.
 */
public class Constant {

    /**
     * The OSS bucket OssService is built with; the stored TecentModel's bucket replaces it.
     */
    public static final String BUCKET = "media";

    /**
     * Ten minutes in milliseconds, the time before a live stream's end at which the anchor is
     * reminded.
     */
    public static final long TEN_MINUTES = 10 * 60 * 1000;
}
