/*
 * Reads and writes reader preferences (theme, brightness, auto-brightness, volume flipping) and
 * per-book reading progress through SharedPreferencesUtil. Any key that was never saved returns a
 * fixed default. Progress uses three keys per book, all starting with the PROGRESS prefix, so
 * clearReadProgress can drop every book's progress at once by prefix.
 */
package com.evredex.manager;

import com.evredex.utils.SharedPreferencesUtil;

/**
 * The reader's settings and per-book reading progress, kept in SharedPreferencesUtil.
 */
public class SettingManager {
    /**
     * Every progress key starts with this prefix, so any other key that shares it would also be
     * removed by clearReadProgress.
     */
    private static final String PROGRESS = "progress_";
    private static SettingManager instance;

    public static synchronized SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    private SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance();
    }

    public int getReadTheme() {
        return prefs().getInt("readTheme", 0);
    }

    public void saveReadTheme(int theme) {
        prefs().putInt("readTheme", theme);
    }

    public boolean isAutoBrightness() {
        return prefs().getBoolean("autoBrightness", false);
    }

    public void saveAutoBrightness(boolean enable) {
        prefs().putBoolean("autoBrightness", enable);
    }

    /** 0..100 */
    public int getReadBrightness() {
        // Defaults to 50 when never saved. saveReadBrightness stores whatever it is given without
        // checking the range.
        return prefs().getInt("readBrightness", 50);
    }

    public void saveReadBrightness(int percent) {
        prefs().putInt("readBrightness", percent);
    }

    public boolean isVolumeFlipEnable() {
        // Defaults to true, and this class has no method that saves it.
        return prefs().getBoolean("volumeFlip", true);
    }

    /** {chapter (1-based), start offset, end offset} of the page last read; {1, 0, 0} when none. */
    public int[] getReadProgress(String bookId) {
        // For book "12" the keys are progress_12_chapter, progress_12_start and progress_12_end. A
        // book that was never saved yields {1, 0, 0}.
        return new int[]{prefs().getInt(PROGRESS + bookId + "_chapter", 1),
                prefs().getInt(PROGRESS + bookId + "_start", 0),
                prefs().getInt(PROGRESS + bookId + "_end", 0)};
    }

    public void saveReadProgress(String bookId, int chapter, int start, int end) {
        prefs().putInt(PROGRESS + bookId + "_chapter", chapter);
        prefs().putInt(PROGRESS + bookId + "_start", start);
        prefs().putInt(PROGRESS + bookId + "_end", end);
    }

    public void clearReadProgress() {
        // Removes keys by prefix, so settings such as readTheme and readBrightness survive.
        prefs().removeByPrefix(PROGRESS);
    }
}
