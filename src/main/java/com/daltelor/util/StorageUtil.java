package com.daltelor.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Locations on storage where the app keeps its files.
 */
public class StorageUtil {

    /**
     * The "image" folder in the app's external cache directory, or in its internal cache
     * directory when external storage is not mounted. The folder is created if missing.
     */
    public static File getImageCacheDirectory(Context context) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File imageDir = new File(cacheDir, "image");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        return imageDir;
    }
}
