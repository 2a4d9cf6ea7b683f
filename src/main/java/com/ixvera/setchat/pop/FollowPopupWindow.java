/*
 * Centered confirm dialog: cancel closes it, and confirm calls the listener's mySubmit. The
 * content and button text can be changed after construction, as ShildingWornPopupWindow does.
 */
package com.ixvera.setchat.pop;

import android.app.Activity;
import android.widget.TextView;

import com.ixvera.setchat.R;

/**
 * 居中确认弹窗（取消关注等）：取消关闭，确认回调 mySubmit，由调用方关闭。
 */
public class FollowPopupWindow extends BasePopupWindow {
    private TextView tvContent;
    private TextView tvSure;
    private OnButtonClickListener onButtonClickListener;

    public FollowPopupWindow(Activity context) {
        super(context, R.layout.pop_follow);
        tvContent = find(R.id.tv_content);
        tvSure = find(R.id.tv_sure);
        find(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // The listener is called with no null check, so it must be set before the confirm button
        // can be tapped.
        tvSure.setOnClickListener(v -> onButtonClickListener.mySubmit());
    }

    /**
     * Replaces the text set in the layout; call it before showing so the user sees the final text.
     */
    public void setTvContent(String content) {
        tvContent.setText(content);
    }

    public void setTvSure(String sure) {
        tvSure.setText(sure);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void mySubmit();
    }
}
