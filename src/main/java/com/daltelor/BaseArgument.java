/*
 * Holds a screen's start parameters as one Serializable value: two ints, two strings and an
 * object. Each one-argument constructor fills a single slot and leaves the rest at 0 or null.
 */
package com.daltelor;

import java.io.Serializable;

/**
 * The one extra a screen is started with, under BaseActivity.ARGUMENT ("argument").
 */
public class BaseArgument implements Serializable {

    public int argInt;

    public int argInt1;

    public String argStr;

    public String argStr1;

    public Serializable obj;

    public BaseArgument() {
    }

    public BaseArgument(int argInt) {
        this.argInt = argInt;
    }

    public BaseArgument(String argStr) {
        this.argStr = argStr;
    }

    public BaseArgument(Serializable obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        // Prints every field, including null ones, for logging.
        return "BaseArgument{argInt=" + argInt + ", argInt1=" + argInt1 + ", argStr=" + argStr
                + ", argStr1=" + argStr1 + ", obj=" + obj + "}";
    }
}
