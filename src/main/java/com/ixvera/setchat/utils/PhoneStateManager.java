/*
 * One shared instance holds the application context, so callers can pass any Context. A single
 * PhoneStateListener passes each state change to all callbacks in the order they were registered,
 * and a callback added twice is kept once.
 */
package com.ixvera.setchat.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听系统电话状态（TelephonyManager.CALL_STATE_*），转发给通话页面。
 * 有回调时才注册监听，最后一个回调移除后注销。
 */
public class PhoneStateManager {

    public interface PhoneStateCallback {
        void onCallStateChanged(int state, String number);
    }

    private static PhoneStateManager instance;
    private final Context context;
    private final List<PhoneStateCallback> callbacks = new ArrayList<>();
    private PhoneStateListener listener;

    private PhoneStateManager(Context context) {
        // Uses the application context because the singleton is never cleared and would otherwise
        // hold on to whichever page created it.
        this.context = context.getApplicationContext();
    }

    public static synchronized PhoneStateManager get(Context context) {
        if (instance == null) {
            instance = new PhoneStateManager(context);
        }
        return instance;
    }

    public void addStateCallback(PhoneStateCallback callback) {
        if (callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
        // Without READ_PHONE_STATE the callback is still stored but no listener is registered; a
        // later add, made after the permission is granted, registers it.
        if (listener == null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            listener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    // Iterates over a copy so a callback can remove itself while being notified.
                    for (PhoneStateCallback c : new ArrayList<>(callbacks)) {
                        c.onCallStateChanged(state, phoneNumber);
                    }
                }
            };
            telephony().listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void removeStateCallback(PhoneStateCallback callback) {
        callbacks.remove(callback);
        // Unregisters only when the last callback is gone; removing an unknown callback changes
        // nothing else.
        if (callbacks.isEmpty() && listener != null) {
            telephony().listen(listener, PhoneStateListener.LISTEN_NONE);
            listener = null;
        }
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
