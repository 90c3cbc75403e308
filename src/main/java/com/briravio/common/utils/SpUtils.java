/*
 * Stores values in one private SharedPreferences file on the application context. put picks the
 * storage type, and getString, getBoolean and getBean read the values back.
 */
package com.briravio.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

public class SpUtils {

    private static final String NAME = "briravio_sp";

    private static SharedPreferences sp() {
        return AppUtils.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Booleans are stored as booleans (read back by getBoolean), strings as they are, other objects as fastjson JSON text. */
    public static void put(String key, Object value) {
        if (value instanceof Boolean) {
            sp().edit().putBoolean(key, (Boolean) value).apply();
            return;
        }
        // A bean stored here and read with getBean round-trips through fastjson JSON text.
        String text = value instanceof String ? (String) value : JSON.toJSONString(value);
        sp().edit().putString(key, text).apply();
    }

    public static String getString(String key) {
        // A missing key reads as "".
        return sp().getString(key, "");
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /** null when the key is absent. */
    public static <T> T getBean(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        // An empty stored string also reads as null.
        return json == null || json.isEmpty() ? null : JSON.parseObject(json, clazz);
    }

    public static boolean remove(String key) {
        // commit writes synchronously and returns whether it succeeded, unlike the apply calls in
        // put.
        return sp().edit().remove(key).commit();
    }
}
