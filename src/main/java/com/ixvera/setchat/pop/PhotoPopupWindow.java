/*
 * Bottom menu for choosing an avatar source: camera or album each close the menu and then call the
 * listener, and cancel only closes it.
 */
package com.ixvera.setchat.pop;

import android.app.Activity;

import com.ixvera.setchat.R;

/**
 * 头像来源底部菜单：拍照或从相册选择。
 */
public class PhotoPopupWindow extends BasePopupWindow {
    private OnButtonClickListener onButtonClickListener;

    public PhotoPopupWindow(Activity context) {
        super(context, R.layout.pop_photo);
        find(R.id.tv_camera).setOnClickListener(v -> {
            // Dismissed before the callback so the host is no longer dimmed when the camera or
            // picker screen opens. The listener must already be set.
            dismiss();
            onButtonClickListener.cameraPhoto();
        });
        find(R.id.tv_album).setOnClickListener(v -> {
            dismiss();
            onButtonClickListener.selectPhoto();
        });
        find(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void cameraPhoto();

        void selectPhoto();
    }
}
