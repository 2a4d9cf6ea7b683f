/*
 * Detects screenshots by observing the external image collection in MediaStore. Every change
 * triggers a query for the newest image, and the listener gets its path only if the path contains
 * a screenshot keyword, the image was added after listening began, and the path differs from the
 * last one reported. startListen quietly does nothing while the read-images permission is missing,
 * so it can simply be called again once the permission is granted; stopListen unregisters the
 * observer. Observer callbacks, the query and onShot all run on the main thread.
 */
package com.ixvera.setchat.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

/**
 * 截屏监听：观察媒体库图片的新增，路径像截图且是监听开始后刚生成的就回调 onShot
 */
public class ScreenShotListenManager {

    /**
     * Matched as substrings of the lower-cased path, so
     * ".../Pictures/Screenshots/Screenshot_1.png" matches through "screenshot".
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};
    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED};

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private final Context context;
    private OnScreenShotListener listener;
    private ContentObserver observer;
    /**
     * Seconds since the epoch, the same unit as DATE_ADDED, so the two compare directly.
     */
    private long startTime;
    /**
     * Path of the last reported shot; one insert can fire onChange several times, and this check
     * stops duplicate callbacks.
     */
    private String lastPath;

    private ScreenShotListenManager(Context context) {
        // Application context, so the registered manager keeps no Activity alive.
        this.context = context.getApplicationContext();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (observer != null || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startTime = System.currentTimeMillis() / 1000;
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                handleChange();
            }
        };
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListen() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void handleChange() {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long added = cursor.getLong(1);
            // Images older than the start time are skipped, so pictures already in the gallery
            // never count as new shots.
            if (path == null || added < startTime || path.equals(lastPath) || !isScreenShot(path)) {
                return;
            }
            lastPath = path;
            if (listener != null) {
                listener.onShot(path);
            }
        }
    }

    private static boolean isScreenShot(String path) {
        String lower = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
