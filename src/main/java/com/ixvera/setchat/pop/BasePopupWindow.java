/*
 * Base for the app's popups: inflates a layout full width and content height, makes outside taps
 * and back presses close it, and dims the host activity window while shown. showAtLocation dims
 * the window and dismiss restores it, so the two always pair up.
 */
package com.ixvera.setchat.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗基类：全宽、内容高度、透明背景，显示时宿主窗口变暗。
 */
public class BasePopupWindow extends PopupWindow {
    /**
     * The host activity whose window alpha is changed while the popup is showing.
     */
    protected Activity mContext;

    public BasePopupWindow(Activity context, int layoutId) {
        super(context);
        this.mContext = context;
        setContentView(View.inflate(context, layoutId, null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background drawable is set so that outside touches are handled; being transparent, it
        // lets the layout's own background show.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The return type is inferred from the assignment, so callers need no cast.
     */
    protected <T extends View> T find(int id) {
        return getContentView().findViewById(id);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Only this show path dims the window; a popup shown with showAsDropDown leaves the host
        // at full alpha.
        setHostAlpha(0.7f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismiss call, restoring full alpha even if the popup was never shown
        // dimmed.
        setHostAlpha(1f);
    }

    private void setHostAlpha(float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }
}
