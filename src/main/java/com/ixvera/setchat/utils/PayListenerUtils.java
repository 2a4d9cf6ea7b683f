/*
 * A process-wide registry of PayResultListener objects. Pages add and remove themselves, and
 * onPayResult maps one errCode to one call on every listener registered at that moment.
 */
package com.ixvera.setchat.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 把微信支付结果（WXPayEntryActivity 收到的 errCode）转发给登记的页面
 */
public class PayListenerUtils {

    private static PayListenerUtils instance;
    private final List<PayResultListener> listeners = new ArrayList<>();

    /**
     * The context argument is not stored; every caller gets the same instance.
     */
    public static synchronized PayListenerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PayListenerUtils();
        }
        return instance;
    }

    public void addListener(PayResultListener listener) {
        // Adding the same listener twice keeps one entry, so it is notified once per result.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PayResultListener listener) {
        listeners.remove(listener);
    }

    public void onPayResult(int errCode) {
        // Iterates over a copy so a listener can remove itself inside its callback without
        // disturbing the loop.
        for (PayResultListener listener : new ArrayList<>(listeners)) {
            // ERR_OK means success and ERR_USER_CANCEL means the user backed out; every other code
            // counts as an error.
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                listener.onPaySuccess();
            } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                listener.onPayCancel();
            } else {
                listener.onPayError();
            }
        }
    }
}
