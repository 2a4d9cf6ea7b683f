/*
 * Returns the app's display label, loaded from its ApplicationInfo through the PackageManager.
 */
package com.ixvera.setchat.utils;

import android.content.Context;

public class TVCUtils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
