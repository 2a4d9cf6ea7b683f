/*
 * PayListenerUtils.onPayResult calls exactly one of these per registered listener for each result.
 */
package com.ixvera.setchat.utils;

/**
 * 微信支付结果回调
 */
public interface PayResultListener {
    void onPaySuccess();

    void onPayError();

    void onPayCancel();
}
