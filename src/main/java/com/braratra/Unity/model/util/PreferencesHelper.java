/*
 * Wraps one private SharedPreferences file named "unity" behind a static singleton. getIntance
 * returns null until init has run, so any use before that throws a NullPointerException.
 */
package com.braratra.Unity.model.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app, kept in SharedPreferences. MyApplication calls init first.
 */
public class PreferencesHelper {

    private static PreferencesHelper instance;
    private SharedPreferences preferences;

    private PreferencesHelper(Context context) {
        // The application context is used so the helper does not hold on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("unity", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PreferencesHelper(context);
    }

    public static PreferencesHelper getIntance() {
        return instance;
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk asynchronously, while the in-memory value is visible to reads at
        // once.
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * null when the key is unset.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void clear(String key) {
        preferences.edit().remove(key).apply();
    }
}
