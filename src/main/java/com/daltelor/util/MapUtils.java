package com.daltelor.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Helpers for handing navigation over to third-party map apps.
 */
public class MapUtils {

    /**
     * Whether an app with the given package name, e.g. "com.autonavi.minimap", is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
