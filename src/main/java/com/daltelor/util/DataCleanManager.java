package com.daltelor.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears the app's cached files.
 */
public class DataCleanManager {

    /**
     * Deletes everything inside the internal cache directory and, when external storage is
     * mounted, inside the external cache directory. The directories themselves are kept.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes every file and folder under dir, depth first. A null dir (no external cache) or
     * one that cannot be listed is left alone.
     */
    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
