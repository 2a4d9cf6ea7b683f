/*
 * Shows a short toast with the application context, so the toast does not depend on the caller's
 * Activity staying alive; calls from other threads are reposted to the main thread.
 */
package com.ixvera.commoncore.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String msg) {
        // 子线程（如上传回调）中调用时转到主线程显示
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(context, msg));
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
