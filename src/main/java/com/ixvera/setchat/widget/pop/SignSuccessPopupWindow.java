/*
 * Shows the sign-in success layout, and its only button closes the popup.
 */
package com.ixvera.setchat.widget.pop;

import android.app.Activity;

import com.ixvera.setchat.R;
import com.ixvera.setchat.pop.BasePopupWindow;
import com.ixvera.setchat.ui.bean.SignSuccessBean;

/**
 * 签到成功提示（SignSuccessBean 暂无字段，只显示成功）。
 */
public class SignSuccessPopupWindow extends BasePopupWindow {

    public SignSuccessPopupWindow(Activity context, SignSuccessBean signSuccessBean) {
        super(context, R.layout.pop_sign_success);
        find(R.id.tv_sure).setOnClickListener(v -> dismiss());
    }
}
