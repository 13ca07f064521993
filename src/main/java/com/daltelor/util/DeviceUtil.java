package com.daltelor.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Information about the installed app and the device.
 */
public class DeviceUtil {

    /**
     * The app's versionName, e.g. "1.2.9", or "" if the package info cannot be read.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
