/*
 * Holds a string list in the field result, which is read and written through getPics and setPics.
 */
package com.fenvinex.media.model;

import java.util.List;

/**
 * 图片bean
 */


public class PicBean {
    private List<String> result;

    public List<String> getPics() {
        return result;
    }

    public void setPics(List<String> pics) {
        this.result = pics;
    }

}
