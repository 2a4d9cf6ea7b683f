/*
 * Starts a phone call at once with ACTION_CALL on a tel: URI; the NEW_TASK flag lets the intent
 * start from a non-Activity context.
 */
package com.ixvera.commoncore.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DeviceUtils {

    /**
     * 直接拨打电话（调用方已获得CALL_PHONE权限）
     */
    public static void toDialMobile(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
