/*
 * Lazily creates one process-wide instance holding the application context. makeDir returns a
 * named folder under the app's external files area or, when that is unavailable, under internal
 * files, creating it if needed.
 */
package com.evredex.utils;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's own storage (external files when present, else internal files).
 */
public class FileUtility {
    private static FileUtility instance;
    private final Context context;

    private FileUtility(Context context) {
        // Keeping the application context stops the static instance from holding the first
        // caller's Activity.
        this.context = context.getApplicationContext();
    }

    public static FileUtility getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtility(context);
        }
        return instance;
    }

    public File makeDir(String name) {
        File dir = context.getExternalFilesDir(name);
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        // The mkdirs result is ignored; a folder that already exists is returned as is.
        dir.mkdirs();
        return dir;
    }
}
