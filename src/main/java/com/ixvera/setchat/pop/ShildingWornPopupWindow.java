/*
 * Block confirmation reusing FollowPopupWindow's dialog, with block text set in place of the
 * layout's text.
 */
package com.ixvera.setchat.pop;

import android.app.Activity;

/**
 * 拉黑确认弹窗，与 FollowPopupWindow 同一确认框，默认文案为拉黑。
 */
public class ShildingWornPopupWindow extends FollowPopupWindow {

    public ShildingWornPopupWindow(Activity context) {
        super(context);
        setTvContent("拉黑后将不再收到对方的消息，确认拉黑？");
        setTvSure("拉黑");
    }
}
