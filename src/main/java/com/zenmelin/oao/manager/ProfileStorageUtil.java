package com.zenmelin.oao.manager;

import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.zenmelin.oao.http.result.ShopMaxIdItem;
import com.zenmelin.oao.module.basic.bean.User;
import com.zenmelin.wolf.common.util.HSON;

import app.bus.AppExecutors;
import app.util2.PreferenceHelper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * prefs and prefsSecond must be assigned before any method here runs. Nothing in this class sets
 * them.
 */
public class ProfileStorageUtil {

    public static PreferenceHelper prefs;
    public static PreferenceHelper prefsSecond;

    public static void resetPrefs() {
        // 先备份，再清除，再设置
        final String userId = prefs.getString("user_id", "");
        SharedPreferences.Editor editor = prefs.prefs.edit();
        editor.clear();
        editor.apply();
        // user_id is written back 500 ms later on the scheduler. Until then it is absent, and
        // reads get the caller's default.
        AppExecutors.getInstance().scheduler.schedule(() -> {
            SharedPreferences.Editor restoreEditor = prefs.prefs.edit();
            restoreEditor.putString("user_id", userId);
            restoreEditor.commit();
        }, 500, TimeUnit.MILLISECONDS);
    }

    public static int getDynamicUnreadCount() {
        return prefs.getInt("dynamic_un_read_message", 0);
    }

    public static HashMap<String, ShopMaxIdItem> getShopMaxIdItems() {
        // A missing key reads as "".
        String itemStr = prefs.getString("shop_maxId_item_list", "");
        HashMap<String, ShopMaxIdItem> tempMaps = HSON.fromJson(itemStr, new TypeToken<HashMap<String, ShopMaxIdItem>>() {
        });
        // If HSON returns null, an empty map is returned instead, so callers never get null.
        if (tempMaps == null) {
            tempMaps = new HashMap<>();
        }

        return tempMaps;
    }

    public static void setDynamicUnreadCount(int appUnreadCount) {
        // PreferenceHelper.putInt takes the value first and the key second.
        prefs.putInt(appUnreadCount, "dynamic_un_read_message");
    }

    public static void setSubscribeUnreadCount(int appUnreadCount) {
        prefs.putInt(appUnreadCount, "subscribe_un_read_message");
    }


    /**
     * Keep stops the shrinker from removing or renaming this method. It never returns null:
     * missing or unparsable JSON gives a new User.
     */
    @Keep
    public static User getUser() {
        String userJson = prefs.prefs.getString("user_obj", null);

        User curUser = null;
        if (userJson != null) {
            curUser = HSON.parse(userJson, User.class);
        }

        if (curUser == null) {
            curUser = new User();
        }

        return curUser;
    }


    // Shorthands on prefs, as callers write them.
    public static boolean getBoolean(String key, boolean defValue) { return prefs.getBoolean(key, defValue); }

    public static int getInt(String key, int defValue) { return prefs.getInt(key, defValue); }

    public static long getLong(String key, long defValue) { return prefs.getLong(key, defValue); }

    public static String getString(String key, String defValue) { return prefs.getString(key, defValue); }

    public static void putBoolean(String key, boolean value) { prefs.putBoolean(key, value); }

    public static void putInt(int value, String key) { prefs.putInt(value, key); }

    public static void putLong(long value, String key) { prefs.putLong(value, key); }

    public static void putString(String key, String value) { prefs.putString(key, value); }
}
