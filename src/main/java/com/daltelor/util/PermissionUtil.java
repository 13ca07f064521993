package com.daltelor.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks.
 */
public class PermissionUtil {

    /** The request code the result comes back with in onRequestPermissionsResult. */
    private static final int REQUEST_CODE = 100;

    /**
     * Asks for the permissions that are not granted yet, with request code 100. Returns true when
     * a request was made, so the caller should wait for the result, and false when every
     * permission is already granted.
     */
    public static boolean reqPermission(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), REQUEST_CODE);
        return true;
    }
}
