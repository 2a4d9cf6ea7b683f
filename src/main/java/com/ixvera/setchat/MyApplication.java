/*
 * Sets up app-wide services at process start and offers static helpers used across the app.
 * onCreate must run before any other code reads mPreferenceProvider, since that static field is
 * null until then. It also initialises LoginCheckUtils and the EMClient chat SDK. The helpers open
 * activities with optional extras and pick the best local path for a chosen media item. They also
 * hold a single WebSocket connection that each call replaces, and lazily create and register the
 * IWXAPI instance on first use.
 */
package com.ixvera.setchat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.utils.PreferenceProvider;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class MyApplication extends Application {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String TAG = "MyApplication";

    public static PreferenceProvider mPreferenceProvider;
    /** 登录后建立的长连接（通话房间进出、退出登录） */
    public static WebSocket mWebSocket;
    /** 通话计时任务，计费成功后由通话页移除 */
    public static Runnable runnable;

    private IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        mPreferenceProvider = new PreferenceProvider(this);
        LoginCheckUtils.init(this);
        EMClient.getInstance().init(this, new EMOptions());
    }

    public static void openActivity(Context context, Class<?> cls) {
        openActivity(context, cls, null);
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void openActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /**
     * 选中图片/视频的本地路径：压缩图 > 裁剪图 > Android Q 沙盒路径 > 真实路径 > 原路径
     */
    public static String selectPhotoShow(LocalMedia media) {
        // Each path is used only when its flag or value is present; for example, a cropped but
        // uncompressed image returns getCutPath, and with nothing else set the original getPath is
        // returned.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath();
    }

    /**
     * 登录后连接长连接，已有的连接先关闭
     */
    public static void webSocketClient() {
        // cancel closes the previous socket at once and drops its queued messages, so only one
        // connection stays open.
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
        Request request = new Request.Builder().url(NetUrlUtils.WBS_IPS).build();
        // A new OkHttpClient is built on every call; messages and failures are only logged, and
        // nothing here reconnects after onFailure.
        mWebSocket = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                LogUtils.e(TAG, "WebSocket: " + text);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                LogUtils.e(TAG, "WebSocket failure: " + t.getMessage());
            }
        });
    }

    public IWXAPI getWeiChartApi() {
        // Created and registered only on the first call; later calls return the same cached
        // instance.
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
            mWxApi.registerApp(WX_APP_ID);
        }
        return mWxApi;
    }
}
