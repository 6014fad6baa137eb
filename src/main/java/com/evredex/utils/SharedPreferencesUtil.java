/*
 * Wraps one private SharedPreferences file named settings behind a static instance. The typed
 * getters return the caller's default when a key is absent, and every put and removeByPrefix
 * writes with apply.
 */
package com.evredex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reader and app settings ("isNight", "isChoose", the reader's SettingManager values). App calls
 * init(Context) once; getInstance() then needs no Context.
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;
    private final SharedPreferences prefs;

    private SharedPreferencesUtil(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Each call replaces the instance; using the application context keeps the static field
        // from holding an Activity.
        instance = new SharedPreferencesUtil(context.getApplicationContext());
    }

    public static SharedPreferencesUtil getInstance() {
        // Returns null until init has been called.
        return instance;
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * All matching keys go in one editor and one apply; e.g. prefix "book_" removes "book_1" and
     * "book_2" but not "mybook_1".
     */
    public void removeByPrefix(String prefix) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
