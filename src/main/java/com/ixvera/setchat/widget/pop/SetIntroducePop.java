/*
 * Bottom popup with a text field for the personal signature. Sure passes the trimmed text to the
 * listener and closes the popup, and every close hides the keyboard first. The host measures the
 * keyboard and calls setinputMargin or setInputHeightZore to raise or lower the content.
 */
package com.ixvera.setchat.widget.pop;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.EditText;

import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.pop.BasePopupWindow;

/**
 * 个性签名底部输入框；键盘高度由宿主传入，输入框随之上移。
 */
public class SetIntroducePop extends BasePopupWindow {
    private EditText etIntroduce;

    public SetIntroducePop(Activity context, OnSettingListener onSettingListener) {
        super(context, R.layout.pop_set_introduce);
        // The keyboard opens with the popup, and ADJUST_NOTHING stops the window from resizing;
        // that is why the bottom padding is set by hand instead.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        etIntroduce = find(R.id.et_introduce);
        find(R.id.tv_sure).setOnClickListener(v -> {
            onSettingListener.setting(etIntroduce.getText().toString().trim());
            dismiss();
        });
    }

    public void setinputMargin(int keyboardHeight) {
        // Bottom padding equal to the keyboard height pushes the input row up to sit just above
        // the keyboard.
        getContentView().setPadding(0, 0, 0, keyboardHeight);
    }

    public void setInputHeightZore() {
        getContentView().setPadding(0, 0, 0, 0);
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the window goes, so it doesn't stay up after the field is
        // gone.
        ScreenUtils.closeKeybord(etIntroduce, mContext);
        super.dismiss();
    }

    public interface OnSettingListener {
        void setting(String string);
    }
}
