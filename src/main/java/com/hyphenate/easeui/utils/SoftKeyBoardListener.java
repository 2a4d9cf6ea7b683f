/*
 * Detects the soft keyboard showing and hiding by checking the window's visible height on every
 * global layout of the decor view. The first layout only records a baseline. After that, a drop
 * larger than the threshold reports a show with the height difference, and a rise larger than it
 * reports a hide. Each report moves the baseline to the new height.
 */
package com.hyphenate.easeui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 监听软键盘弹出/收起：根据窗口可见区域高度的变化判断
 */
public class SoftKeyBoardListener {

    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View mRootView;
    private int mVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    private SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            mRootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // Zero means there is no baseline yet, so this first pass stores one and reports
            // nothing.
            if (mVisibleHeight == 0) {
                mVisibleHeight = visibleHeight;
                return;
            }
            if (mVisibleHeight == visibleHeight || mListener == null) {
                return;
            }
            // Example: baseline 1800 and new height 1000 give 800 > 200, so keyBoardShow(800)
            // fires and the baseline becomes 1000; changes of 200 or less leave the baseline
            // untouched.
            if (mVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                mListener.keyBoardShow(mVisibleHeight - visibleHeight);
                mVisibleHeight = visibleHeight;
            } else if (visibleHeight - mVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                mListener.keyBoardHide(visibleHeight - mVisibleHeight);
                mVisibleHeight = visibleHeight;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).mListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
