/*
 * Wraps one private SharedPreferences file, "PrefsFile", with typed getters and setters. Each
 * setter reads the old value, writes the new one with commit so it is stored before returning, and
 * returns the old value. add keeps a set of strings in one preference as a '#'-delimited list.
 */
package android.de.pelroro.dlf.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import org.apache.commons.lang.StringUtils;

/**
 * Helper Class for shared preferences
 */

public class SettingsHelper {
    private static final String TAG = SettingsHelper.class.getSimpleName();

    private static final String PREFS_NAME = "PrefsFile";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the previous string, or null when the key was unset.
     */
    @SuppressLint("ApplySharedPref")
    public static String set(Context context, String key, String value) {
        // Gets the old value
        String prevValue = getString(context, key);

        // Set the new value
        SharedPreferences prefs = getSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();

        return prevValue;
    }

    @SuppressLint("ApplySharedPref")
    public static boolean set(Context context, String key, boolean value) {
        // Get the old value
        boolean prevValue = getBoolean(context, key);

        // Set the new value
        SharedPreferences prefs = getSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();

        return prevValue;
    }

    /**
     * Returns -1 when the key was not set before, matching getInteger's default.
     */
    @SuppressLint("ApplySharedPref")
    public static int set(Context context, String key, int value) {
        // Get the old value
        int prevValue = getInteger(context, key);

        // Set the new value
        SharedPreferences prefs = getSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();

        return prevValue;
    }

    public static String getString(Context context, String key) {
        SharedPreferences prefs = getSharedPreferences(context);

        return prefs.getString(key, null);

    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences prefs = getSharedPreferences(context);

        return prefs.getString(key, defValue);
    }

    /**
     * Unset keys read as false, so an unset USERDATA flag keeps TrackingHelper from sending
     * events.
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences prefs = getSharedPreferences(context);

        return prefs.getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = getSharedPreferences(context);

        return prefs.getBoolean(key, defaultValue);
    }

    public static int getInteger(Context context, String key) {
        SharedPreferences prefs = getSharedPreferences(context);

        return prefs.getInt(key, -1);
    }

    /**
     * The first add of "a" stores "#a#", and adding "b" then gives "#a#b#". Searching for
     * "#value#" makes a repeated add return false without writing.
     */
    public static boolean add(Context context, String key, String value) {
        SharedPreferences prefs = getSharedPreferences(context);

        String prevValue = prefs.getString(key, "");
        if(!prevValue.contains("#" + value + "#")) {
            // Only an empty list gets the leading '#', so every stored entry has delimiters on
            // both sides.
            if(StringUtils.isEmpty(prevValue)) {
                prevValue += "#";
            }
            prevValue += value + "#";

            // set the new value
            SettingsHelper.set(context, key, prevValue);

            return true;
        }

        return false;
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences prefs = getSharedPreferences(context);

        return prefs.contains(key);
    }
}
