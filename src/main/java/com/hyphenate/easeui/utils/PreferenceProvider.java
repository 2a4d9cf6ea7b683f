/*
 * Stores login data and per-contact chat display data in one private SharedPreferences file. Every
 * string getter goes through get, which returns an empty string rather than null for a missing
 * key. Every setter goes through put, which writes with apply, so the disk write is asynchronous
 * while the in-memory value is visible at once. Contact nickname and avatar entries use a fixed
 * prefix plus the contact id as key, so each id gets its own pair of entries.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存：登录信息和聊天对象的昵称/头像（key 为环信id）
 */
public class PreferenceProvider {

    private static final String PREFS_NAME = "ease_preference";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_IS_CERT = "is_cert";
    private static final String KEY_ONLINE_STATE = "online_state";
    private static final String KEY_MYSELF_HEAD = "myself_im_head";
    private static final String PREFIX_IM_NAME = "im_name_";
    private static final String PREFIX_IM_HEAD = "im_head_";

    private final SharedPreferences mPreferences;

    public PreferenceProvider(Context context) {
        // Using the application context keeps the instance from holding an Activity, so it can
        // live in a static field such as the one in MyApplication.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return mPreferences.getString(key, "");
    }

    private void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getUId() {
        return get(KEY_UID);
    }

    public void setUId(String uid) {
        put(KEY_UID, uid);
    }

    public String getToken() {
        return get(KEY_TOKEN);
    }

    public void setToken(String token) {
        put(KEY_TOKEN, token);
    }

    public boolean getIsCert() {
        return mPreferences.getBoolean(KEY_IS_CERT, false);
    }

    public void setIsCert(boolean isCert) {
        mPreferences.edit().putBoolean(KEY_IS_CERT, isCert).apply();
    }

    public String getOnlineState() {
        return get(KEY_ONLINE_STATE);
    }

    public void setOnlineState(String state) {
        put(KEY_ONLINE_STATE, state);
    }

    public String getMySelfImHead() {
        return get(KEY_MYSELF_HEAD);
    }

    public void setMySelfImHead(String url) {
        put(KEY_MYSELF_HEAD, url);
    }

    public String getIMUserName(String imId) {
        // Example: imId "abc" reads key "im_name_abc"; a null imId gives the key "im_name_null".
        return get(PREFIX_IM_NAME + imId);
    }

    public void setIMUserName(String imId, String nickName) {
        put(PREFIX_IM_NAME + imId, nickName);
    }

    public String getIMHeadImage(String imId) {
        return get(PREFIX_IM_HEAD + imId);
    }

    public void setIMHeadImage(String imId, String url) {
        put(PREFIX_IM_HEAD + imId, url);
    }
}
