/*
 * Thin static wrappers over the default SharedPreferences of whatever Context is passed in. Each
 * getter reads one key and returns the caller's default when the key is absent. Each putter writes
 * one key through apply, so a read right after it already sees the new value. The short and
 * suffixed names (get, getBoolean2, getString2) forward unchanged to the plain getters.
 */
package np.com.nepalipatro.keyboard.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings store: the default SharedPreferences, which the settings screen and
 * KeyboardUtils also read directly. The other helper names (PrefUtils, PreferenceUtils,
 * PreferenceHelper, PrefsHelper, PreferenceUtil, SettingsStore) extend this class.
 */
public class Prefs {

    /**
     * The store is looked up on every call and never held in a field, so any Context of the app
     * gives the same preferences.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static int get(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    /**
     * There is no default parameter: a missing key reads as 0, so DictionarySyncTask's first sync
     * compares row times against 0.
     */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String getString2(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
