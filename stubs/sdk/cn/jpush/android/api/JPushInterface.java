/*
 * Plain stand-in for cn.jpush.android.api, the JPush Android SDK, which no registry serves here
 * and whose push server can't be had: the device never registers, so it has no registration id.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The id the push server gave this device: none here, so "". */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
