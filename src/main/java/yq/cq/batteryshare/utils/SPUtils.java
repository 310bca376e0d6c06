/*
 * Stores, reads and removes values in the app-private "share_data" preferences file. put picks the
 * typed editor call from the runtime class of the value, and get picks the typed getter from the
 * class of the default. Writes use apply: the in-memory map updates at once and the disk write
 * happens later, so a get right after a put already sees the new value.
 */
package yq.cq.batteryshare.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences by key. Other objects than String, Integer, Boolean, Float and Long are kept as
 * their Gson JSON, and read back as that String.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A null object also lands here, and Gson writes it as the text "null".
            editor.putString(key, new Gson().toJson(object));
        }
        editor.apply();
    }

    /**
     * The value under key, typed by defaultObject; defaultObject when there is none.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        // The type comes from defaultObject, not from what was stored. For example, a key written
        // as an int and read with a String default throws ClassCastException inside
        // SharedPreferences.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // String defaults and every other class end here. A null default returns null when the key
        // is absent. A default of another class, such as a Double, fails this cast.
        return sp.getString(key, (String) defaultObject);
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
