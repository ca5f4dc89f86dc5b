/*
 * Static helpers that read and write one private SharedPreferences file; each call looks the file
 * up again by name, and each write is committed with apply.
 */
package core.app.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one SharedPreferences file.
 */
public class PreferenceUtil {

    public static final String FILE_NAME = "monitoring_prefs";

    public static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns null when the key was never stored.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static String getStringOrDefault(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Boxed, 0 when the key was never stored.
     */
    public static Integer getInt(Context context, String key) {
        // Reading a key stored with another type throws ClassCastException, as SharedPreferences
        // does.
        return prefs(context).getInt(key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    /**
     * Stores the value's int value; a null value removes the key.
     */
    public static void putInt(Context context, String key, Number value) {
        if (value == null) {
            remove(context, key);
        } else {
            // intValue drops any fraction and keeps only the low 32 bits of a long, e.g. 3.9 is
            // stored as 3.
            prefs(context).edit().putInt(key, value.intValue()).apply();
        }
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
