/*
 * Share panel with three targets and a cancel button. Each target tap closes the panel first and
 * then tells the listener which target was chosen; the caller performs the sharing itself.
 */
package com.ixvera.setchat.widget.pop;

import android.app.Activity;

import com.ixvera.setchat.R;
import com.ixvera.setchat.pop.BasePopupWindow;

/**
 * 分享面板：微信、朋友圈、QQ；分享本身由调用方完成。
 */
public class SharePopWindow extends BasePopupWindow {
    private OnRightClickListener onRightClickListener;

    public SharePopWindow(Activity context) {
        super(context, R.layout.pop_share);
        find(R.id.tv_wechat).setOnClickListener(v -> {
            // Closes before the callback, so whatever the caller opens appears after the panel has
            // gone; the listener must be set before any target is tapped.
            dismiss();
            onRightClickListener.onClickWechat();
        });
        find(R.id.tv_circle).setOnClickListener(v -> {
            dismiss();
            onRightClickListener.onClickCircle();
        });
        find(R.id.tv_qq).setOnClickListener(v -> {
            dismiss();
            onRightClickListener.onClickQQ();
        });
        find(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    public interface OnRightClickListener {
        void onClickWechat();

        void onClickCircle();

        void onClickQQ();
    }
}
