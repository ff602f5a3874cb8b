/*
 * The login cache: a few strings (login flag, tokens, last phone number and password) kept in the
 * app's private SharedPreferences file, so they survive a restart of the app. BaseApplication
 * holds the single instance and reloads its static fields from it in initToken.
 */
package com.sytabex.XWEducation.other.toolclass.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * ACache:
 * 登录信息缓存，保存在应用私有存储中
 */
public class ACache {

    private static final String FILE_NAME = "login_cache";

    private final SharedPreferences preferences;

    private ACache(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static ACache get(Context context) {
        return new ACache(context);
    }

    // 保存，apply 先改内存中的值再写文件，所以紧接着的读取已能拿到新值
    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    // 读取，没有时返回 null
    public String getAsString(String key) {
        return preferences.getString(key, null);
    }

    // 删除
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
