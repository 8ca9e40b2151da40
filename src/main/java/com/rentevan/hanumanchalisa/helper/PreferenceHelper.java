/*
 * Reads and writes integer settings in one private SharedPreferences file through a lazily created
 * singleton. The file is looked up on every call through the application instance, so
 * MyApplication.onCreate must have run first.
 */
package com.rentevan.hanumanchalisa.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentevan.hanumanchalisa.MyApplication;

/**
 * The app's settings and counters, kept in its SharedPreferences so they survive a restart.
 */
public class PreferenceHelper {

    private static final String PREFS_NAME = "hanuman_chalisa_prefs";
    private static PreferenceHelper instance;

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public void setInt(String key, int value) {
        // apply() writes to disk in the background but updates the in-memory value at once, so a
        // following getInt sees the new value.
        preferences().edit().putInt(key, value).apply();
    }
}
