/*
 * Bottom menu on another user's page: one entry toggles blocking, another opens a complaint, and
 * each closes the menu before telling the listener.
 */
package com.ixvera.setchat.pop;

import android.app.Activity;
import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.UserInfoBean;

/**
 * 他人主页“更多”底部菜单：拉黑/取消拉黑、举报。
 */
public class MoreActionToOtherPopupWindow extends BasePopupWindow {
    private OnRightClickListener onRightClickListener;

    public MoreActionToOtherPopupWindow(Activity context, UserInfoBean userInfoBean) {
        super(context, R.layout.pop_more_action_to_other);
        TextView tvShielding = find(R.id.tv_shielding);
        // An is_black value of 1 shows the unblock label, any other value shows block. The label
        // is set once, so a new popup is needed after the state changes.
        tvShielding.setText(userInfoBean.getIs_black() == 1 ? "取消拉黑" : "拉黑");
        tvShielding.setOnClickListener(v -> {
            // Dismissing first restores the host window's alpha before the listener can show
            // another popup.
            dismiss();
            onRightClickListener.onClickShielding();
        });
        find(R.id.tv_complaint).setOnClickListener(v -> {
            dismiss();
            onRightClickListener.onClickComplaint();
        });
        find(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    public interface OnRightClickListener {
        void onClickShielding();

        void onClickComplaint();
    }
}
