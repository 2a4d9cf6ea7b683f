/*
 * Holds the logged-in user in a static field and copies every save into SharedPreferences as JSON.
 * Reads use memory first and load from preferences only while the field is null. Before init runs,
 * saves stay in memory only; init then writes any user it already holds.
 */
package com.ixvera.setchat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.ui.bean.UserInfoBean;

/**
 * 当前登录用户：内存里一份，另以 JSON 存在 SharedPreferences 里，进程重启后仍可读出。
 * 存储用的 Context 由 MyApplication 启动时 init 传入（带 Context 的方法也会顺带传入）。
 */
public class LoginCheckUtils {

    private static final String PREFS_NAME = "login_user";
    private static final String KEY_USER_INFO = "user_info";

    private static SharedPreferences sPreferences;
    private static UserInfoBean sUserInfo;

    public static synchronized void init(Context context) {
        if (sPreferences == null) {
            sPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // A user saved before init would otherwise live only in memory; writing it now lets it
            // survive a restart.
            if (sUserInfo != null) {
                saveUserInfo(sUserInfo);
            }
        }
    }

    public static synchronized UserInfoBean getUserInfo() {
        // Lazy load: it runs only while the memory copy is null, so after one successful read
        // later calls skip preferences.
        if (sUserInfo == null && sPreferences != null) {
            sUserInfo = JSONUtils.jsonString2Bean(sPreferences.getString(KEY_USER_INFO, null), UserInfoBean.class);
        }
        return sUserInfo;
    }

    public static synchronized void saveUserInfo(UserInfoBean userInfo) {
        sUserInfo = userInfo;
        if (sPreferences != null) {
            // apply writes in the background, but the memory copy is already updated, so reads in
            // the same process see the new user at once.
            sPreferences.edit().putString(KEY_USER_INFO, JSONUtils.toJsonString(userInfo)).apply();
        }
    }

    /**
     * Logged in means a user object can be found in memory or in preferences; none of the user's
     * fields are checked.
     */
    public static boolean checkUserIsLogin(Context context) {
        init(context);
        return getUserInfo() != null;
    }

    public static synchronized void clearUserInfo(Context context) {
        // init runs first so sPreferences is set before the remove below uses it.
        init(context);
        sUserInfo = null;
        sPreferences.edit().remove(KEY_USER_INFO).apply();
    }
}
