/*
 * Wraps one SharedPreferences instance in static getters and setters, so app code reads and writes
 * settings by key without holding the instance. initializePreferenceManager must run before any
 * other method, because each one dereferences the stored field. setJson and getJson keep several
 * values inside one preference as a JSON object string.
 */
package com.eldato.utils;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App preference instance
 */

public class HeptagonPreferenceManager {

    private static SharedPreferences sharedPreferences;

    public static void initializePreferenceManager(SharedPreferences sharedPref) {
        sharedPreferences = sharedPref;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously and blocks the calling thread, while setString and
        // setInteger use apply, which saves in the background.
        editor.commit();
    }

    public static Long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public static void setLong(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static String getUserId() {
        return sharedPreferences.getString(HeptagonConstant.USER_ID, "");
    }

    public static String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value == null) {
            // A null value is stored as "", so a later getString returns "" rather than its
            // default.
            editor.putString(key, "").apply();
        } else {
            editor.putString(key, value).apply();
        }
    }

    public static int getInteger(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static void setInteger(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static void setJson(String prefKey, String key, String value) {
        // This is a read-modify-write of the whole object, so two setJson calls on one prefKey
        // from different threads can overwrite each other's key. If the stored text is not a JSON
        // object, the exception is printed and nothing is written.
        String json = getString(prefKey, "{}");
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put(key, value);
            setString(prefKey, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the key is absent or the stored text does not parse.
     */
    public static String getJson(String prefKey, String key) {
        String json = getString(prefKey, "{}");
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(key)) {
                value = jsonObject.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void clearShdPref() {
        // Removes every entry in this preferences file, not only the PREF_NAME-prefixed keys.
        sharedPreferences.edit().clear().apply();
    }
}
