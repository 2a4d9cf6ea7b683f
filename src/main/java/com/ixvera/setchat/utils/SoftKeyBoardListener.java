/*
 * Registers a keyboard listener by handing it straight to
 * com.hyphenate.easeui.utils.SoftKeyBoardListener; the local interface only extends the easeui
 * one, so any instance is accepted there.
 */
package com.ixvera.setchat.utils;

import android.app.Activity;

/**
 * 与 com.hyphenate.easeui.utils.SoftKeyBoardListener 相同，交给它处理
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener
            extends com.hyphenate.easeui.utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        com.hyphenate.easeui.utils.SoftKeyBoardListener.setListener(activity, listener);
    }
}
