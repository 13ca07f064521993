package com.daltelor.util;

/**
 * Number parsing helpers.
 */
public class NumberUtils {

    /**
     * Parses a decimal integer, e.g. "123" gives 123. Text that is not a number gives 0.
     */
    public static int strToInteger(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
