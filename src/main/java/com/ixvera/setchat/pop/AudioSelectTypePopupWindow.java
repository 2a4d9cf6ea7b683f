/*
 * Shows a choice between an audio call and a video call, and dims the host activity while the
 * choice is open. Tapping audio requests RECORD_AUDIO and tapping video requests CAMERA through
 * PermissionX. The matching OnRightClickListener callback runs only when that permission is fully
 * granted. Each option and the close icon dismiss the window, and dismiss restores full window
 * alpha, so each showAtLocation needs a matching dismiss to undo the dimming. The listener must be
 * set through setOnRightClickListener before a grant can arrive, because it is called without a
 * null check.
 */
package com.ixvera.setchat.pop;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixvera.setchat.R;
import com.permissionx.guolindev.PermissionX;

public class AudioSelectTypePopupWindow extends PopupWindow {
    OnRightClickListener onRightClickListener;
    private Activity mContext;

    /**
     * The context must be a FragmentActivity by click time, because both option handlers cast it
     * for PermissionX. It is also the window whose alpha is dimmed and restored.
     */
    public AudioSelectTypePopupWindow(Activity context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_audio_select_type, null);
        TextView tvAudio = view.findViewById(R.id.tv_call_audio);
        TextView tvVideo = view.findViewById(R.id.tv_call_video);
        ImageView ivDismiss = view.findViewById(R.id.iv_dismiss);
        tvAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission result arrives asynchronously, so the dismiss call below runs
                // before this callback does. The callback acts only when allGranted is true and
                // does nothing on denial.
                PermissionX.init((FragmentActivity) mContext)
                        .permissions(Manifest.permission.RECORD_AUDIO)
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                onRightClickListener.onClickAudio();
                            }
                        });
                dismiss();
            }
        });
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionX.init((FragmentActivity) mContext)
                        .permissions(Manifest.permission.CAMERA)
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                onRightClickListener.onClickVideo();
                            }
                        });
                dismiss();
            }
        });
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置弹出窗体的View
        this.setFocusable(true);
        // The window is focusable and outside touches do not close it. The transparent background
        // leaves the inflated layout to draw its own shape.
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        //设置外部触摸不消失
        this.setOutsideTouchable(false);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            // An alpha of 0.7 dims the whole activity window behind the popup, and dismiss sets it
            // back to 1.
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
        }
    }


    public void setOnRightClickListener(AudioSelectTypePopupWindow.OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }


    public interface OnRightClickListener {

        void onClickAudio();

        void onClickVideo();
    }
}
