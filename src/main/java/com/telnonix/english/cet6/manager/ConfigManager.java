/*
 * Reads and writes the app's settings file through one instance per application; each put commits
 * at once, so a load that follows sees the value.
 */
package com.telnonix.english.cet6.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value settings in one SharedPreferences file. Missing strings read as "", missing
 * numbers as 0 and missing flags as false, so callers can compare the results without null checks.
 */
public final class ConfigManager {
    private static final String PREFS_NAME = "config";
    private static ConfigManager instance;
    private final Context appContext;
    private final SharedPreferences preferences;

    private ConfigManager(Context context) {
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The store of the given context's application (a new application gets a new instance). */
    public static synchronized ConfigManager Instance(Context context) {
        // The check compares application contexts, so a caller passing an activity still gets the
        // shared instance of its application.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    public String loadString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes synchronously on the calling thread, and each put opens its own editor, so
        // several puts mean several writes.
        preferences.edit().putString(key, value).commit();
    }

    public int loadInt(String key) {
        // A key stored with another type, such as a string, makes getInt throw ClassCastException
        // rather than return 0.
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public boolean loadBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
