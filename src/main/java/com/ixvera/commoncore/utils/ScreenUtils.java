/*
 * Reads screen metrics and system bar sizes, and hides the keyboard for a given EditText. Bar
 * heights are looked up by name among the platform's own dimension resources. getDimension returns
 * 0 when the platform defines no such resource.
 */
package com.ixvera.commoncore.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight(Context context) {
        return getDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimension(context, "navigation_bar_height");
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private static int getDimension(Context context, String name) {
        Resources res = context.getResources();
        int resId = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, and 0 is never a valid resource id, hence
        // the > 0 test.
        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }
}
