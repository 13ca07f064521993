/*
 * Models the JSON wrapper around each server answer. Gson fills the private fields by name, T is
 * the type of the call's payload, and a field missing from the JSON stays at 0 or null.
 */
package com.daltelor.net;

import java.io.Serializable;

/**
 * The server's envelope: code (200 or 1 on success), message, data and, for lists, pageUtil.
 */
public class BaseBean<T> implements Serializable {

    private int code;

    private String message;

    private T data;

    /**
     * Null when the answer carries no pageUtil object.
     */
    private PageUtil pageUtil;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public PageUtil getPageUtil() {
        return pageUtil;
    }

    public static class PageUtil implements Serializable {

        /**
         * With totalPage, tells a caller whether another page remains, e.g. page 2 of 3 means one
         * more.
         */
        private int currentPage;

        private int totalPage;

        private int totalRow;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalRow() {
            return totalRow;
        }
    }
}
