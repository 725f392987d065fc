/*
 * Persists account data in one private SharedPreferences file: a version string, an address, and
 * two users (current and last login) stored as Gson JSON. Every accessor opens the file through
 * getSP, and every write uses apply(). readUser substitutes an empty User when nothing is stored,
 * while readLastLoginUser can return null. clear() wipes every key at once.
 */
package com.renmeza.mylibrary;

import android.content.Context;
import android.content.SharedPreferences;

import com.renmeza.mylibrary.bean.User;
import com.google.gson.Gson;

public class AccountManager {
    /**
     * Name of the private preferences file that holds every key below, so clear() empties all of
     * them together.
     */
    private static final String SP_ACCOUNT = "SP_ACCOUNT";
    private static final String VERSION = "version";
    private static final String ACCOUNT_LOGIN = "ACCOUNT_LOGIN";

    private static final String ACCOUNT_LOGIN_LAST = "ACCOUNT_LOGIN_LAST";
    private static final String ADDRESS = "ACCOUNT_ADDRESS";

    public static void setVersion(String version) {
        getSP().edit().putString(VERSION, version).apply();
    }

    public static String getVersion() {
        return getSP().getString(VERSION, "");
    }

    /**
     * apply() writes to disk asynchronously but updates the in-memory preferences at once, so a
     * following read in the same process already sees the new user.
     */
    public static void setUser(User user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        getSP().edit().putString(ACCOUNT_LOGIN, json).apply();
    }

    public static void setAddress(String address) {
        getSP().edit().putString(ADDRESS, address).apply();
    }

    /**
     * Kept under a separate key from the current user, so setUser leaves it alone, but clear()
     * removes it.
     */
    public static void setLastLoginUser(User user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        getSP().edit().putString(ACCOUNT_LOGIN_LAST, json).apply();
    }

    /**
     * 读取用户信息
     *
     * @return 用户信息
     */
    public static User readUser() {
        Gson gson = new Gson();
        String json = getSP().getString(ACCOUNT_LOGIN, null);
        // With no stored JSON, Gson returns null for a null string, and an empty User is returned
        // instead, so callers never get null here.
        User user = gson.fromJson(json, User.class);
        return user != null ? user : new User();
    }

    public static String readAddress() {
        return getSP().getString(ADDRESS, "");
    }

    /**
     * 上次登录用户
     *
     * @return 用户信息
     */
    public static User readLastLoginUser() {
        Gson gson = new Gson();
        // Unlike readUser, this returns null when no last-login user was saved.
        String json = getSP().getString(ACCOUNT_LOGIN_LAST, null);
        User user = gson.fromJson(json, User.class);
        return user;
    }


    /**
     * 清除用户信息
     */
    public static void clear() {
        // Removes every key in the file, including the version, address and last-login user, not
        // just the current user.
        getSP().edit().clear().apply();
    }


    private static SharedPreferences getSP() {
        // Each call fetches the preferences, in private mode, from the application returned by
        // UtilsLibraryInit.
        return UtilsLibraryInit.getApplication().getSharedPreferences(SP_ACCOUNT, Context.MODE_PRIVATE);
    }

    public static String getUuid() {
        // Reads the user through readUser and returns its uuid.
        User user = readUser();
        return user != null ? user.getUuid() : null;
    }
}
