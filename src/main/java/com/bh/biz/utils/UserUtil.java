/*
 * Stores the logged-in user's fields as separate entries in a private preferences file named
 * "merchant" and reads them back. Every method reopens that file and commits its own change at
 * once. Exceptions are swallowed, and reads fall back to "" or 0. saveUserData writes one entry
 * per user field, and clearUserData wipes the whole file.
 */
package com.bh.biz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bh.biz.bean.User;

/**
 * 用户数据的本地保存
 */
public class UserUtil {

    /**
     * These fields are reassigned on every call and hold only the last file and editor used.
     */
    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;

    public static String getUserId(Context context) {
        try {
            // Returns "" when no user id has been saved.
            return getData(context, "userId");
        } catch (Exception e) {
        }
        return "";
    }

    public static void saveData(Context context, String key, String value) {
        try {
            pref = context.getSharedPreferences("merchant", context.MODE_PRIVATE);
            editor = pref.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public static void saveData(Context context, String key, Long value) {
        try {
            pref = context.getSharedPreferences("merchant", context.MODE_PRIVATE);
            editor = pref.edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception e) {
        }
    }


    public static void removeData(Context context, String key) {
        try {
            pref = context.getSharedPreferences("merchant", context.MODE_PRIVATE);
            editor = pref.edit();
            editor.remove(key);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public static String getData(Context context, String key) {
        try {
            pref = context.getSharedPreferences("merchant", context.MODE_PRIVATE);
            return pref.getString(key, "");
        } catch (Exception e) {
        }
        return "";
    }

    public static long getLongData(Context context, String key) {
        try {
            pref = context.getSharedPreferences("merchant", context.MODE_PRIVATE);
            // An absent key reads as 0.
            return pref.getLong(key, 0);
        } catch (Exception e) {
        }

        return 0;
    }

    public static void saveUserData(Context context, User user) {
        try {
            // Each field commits on its own. If an exception occurs partway through, the fields
            // written before it stay saved and the rest keep their old values.
            saveData(context, "userId", user.getUserId());
            saveData(context, "nickname", user.getNickname());
            saveData(context, "mobile", user.getMobile());
            saveData(context, "username", user.getUsername());
            saveData(context, "merchantName", user.getMerchantName());
            saveData(context, "money", user.getMoney());
            saveData(context, "md5Passwrod", user.getMd5Passwrod());
            saveData(context, "merchantId", user.getMerchantId());
            saveData(context, "michelin", user.getMichelin());
            saveData(context, "storeUserId", user.getStoreUserId());
            saveData(context, "coupons", user.getCoupons());
            saveData(context, "supplyUserType", user.getSupplyUserType());
        } catch (Exception e) {
        }
    }

    public static void clearUserData(Context context) {
        try {
            pref = context.getSharedPreferences("merchant", context.MODE_PRIVATE);
            editor = pref.edit();
            // Removes every key in the file, not only the fields that saveUserData wrote.
            editor.clear().commit();
        } catch (Exception e) {
        }
    }


}
