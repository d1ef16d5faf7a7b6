/*
 * Every call reopens the private preferences file it names, so callers must pass the same file and
 * key when reading back what they saved.
 */
package com.selvarex.lib_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the SharedPreferences file of that name, under that key.
 */
public class SPUtil {

    private static SharedPreferences preferences(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** A null value removes the key. */
    public static void save(Context context, String file, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk later, so a read right
        // after a save already sees the new value.
        preferences(context, file).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String file, String key) {
        return preferences(context, file).getString(key, null);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return preferences(context, file).getBoolean(key, defValue);
    }
}
