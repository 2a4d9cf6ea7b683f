/*
 * Keeps at most one ProgressDialog open app-wide, owned by the activity that showed it. Both
 * loading and dismissLoading re-post themselves to the main thread when called from another
 * thread, so all work on mDialog happens on the main thread. loading reuses the dialog if it is
 * already showing for the same activity; otherwise it dismisses the previous one first.
 */
package com.ixvera.commoncore.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.ixvera.setchat.R;

/**
 * 全局唯一的加载框
 */
public class StyledDialogUtils {

    private static StyledDialogUtils instance;
    private ProgressDialog mDialog;

    private StyledDialogUtils() {
    }

    public static StyledDialogUtils getInstance() {
        if (instance == null) {
            instance = new StyledDialogUtils();
        }
        return instance;
    }

    /** 可在任意线程调用（如 OSS 上传回调），在主线程显示 */
    public void loading(Activity activity) {
        // A null or finishing activity is skipped, since its window cannot host a new dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(() -> loading(activity));
            return;
        }
        if (mDialog != null && mDialog.isShowing() && mDialog.getOwnerActivity() == activity) {
            return;
        }
        dismissLoading();
        mDialog = new ProgressDialog(activity);
        mDialog.setOwnerActivity(activity);
        mDialog.setMessage(activity.getString(R.string.common_loading));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public void dismissLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dismissLoading);
            return;
        }
        if (mDialog == null) {
            return;
        }
        Activity owner = mDialog.getOwnerActivity();
        // 所属Activity已销毁时窗口已移除，不能再dismiss
        if (mDialog.isShowing() && owner != null && !owner.isDestroyed()) {
            mDialog.dismiss();
        }
        // The field is cleared even when dismiss was skipped, so the next loading call always
        // builds a new dialog.
        mDialog = null;
    }
}
