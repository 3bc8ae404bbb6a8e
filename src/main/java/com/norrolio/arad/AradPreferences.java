package com.norrolio.arad;

import android.content.SharedPreferences;

/**
 * Preferences of the app. Puts are kept in an editor until {@link #flush()} commits them.
 */
public class AradPreferences {

    private final SharedPreferences preferences;

    private SharedPreferences.Editor editor;

    public AradPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * @return the value, or null when the key is missing
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * @return the value, or false when the key is missing
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public synchronized void putString(String key, String value) {
        editor().putString(key, value);
    }

    public synchronized void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    /**
     * Commits the puts made since the last flush.
     */
    public synchronized void flush() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
}
