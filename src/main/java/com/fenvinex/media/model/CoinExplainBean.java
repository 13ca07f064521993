/*
 * Holds two text fields, one for how coins are gained and one for how they are used. Both start
 * null, and the accessors pass values through unchanged.
 */
package com.fenvinex.media.model;

/**
 * 类  名：CoinExplainBean
 *
 */


public class CoinExplainBean {
    private String gainMethod;
    private String useMethod;

    public String getGainMethod() {
        return gainMethod;
    }

    public void setGainMethod(String gainMethod) {
        this.gainMethod = gainMethod;
    }

    public String getUseMethod() {
        return useMethod;
    }

    public void setUseMethod(String useMethod) {
        this.useMethod = useMethod;
    }
}
