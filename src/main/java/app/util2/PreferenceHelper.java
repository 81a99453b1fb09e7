/*
 * Wraps one named SharedPreferences file with typed getters and setters. Each put opens an editor,
 * writes one key and saves it. Every put except commitBoolean saves with apply, which writes to
 * disk in the background; commitBoolean uses commit, which blocks until the write finishes and
 * returns. Getters return the given default when the key is absent.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {
    public final SharedPreferences prefs;

    public PreferenceHelper(Context context, String partition) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences(partition, 0);
    }

    /**
     * In this method and in putLong, the value comes before the key, unlike putString and
     * putBoolean.
     */
    public final void putInt(final int value, String key) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public final void putLong(long value, String key) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public final void putString(String key, String value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public final void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
    public final void commitBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return this.prefs.getBoolean(key, defValue);
    }

    public final int getInt(String key, int defValue) {
        return this.prefs.getInt(key, defValue);
    }

    public final long getLong(String key, long defValue) {
        return this.prefs.getLong(key, defValue);
    }

    public final String getString(String key, String defValue) {
        return this.prefs.getString(key, defValue);
    }
}
