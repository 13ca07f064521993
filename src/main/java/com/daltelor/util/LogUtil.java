package com.daltelor.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log used by the base classes and the app.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
