/*
 * Bottom menu offering to publish a post or a date. Both choices go to the listener without
 * closing the menu, so the caller decides when to dismiss it; only cancel closes it here.
 */
package com.ixvera.setchat.widget.pop;

import android.app.Activity;

import com.ixvera.setchat.R;
import com.ixvera.setchat.pop.BasePopupWindow;

/**
 * 发布底部菜单：发布动态或发布约会。
 */
public class SubmitDynamicOrContractPopupWindow extends BasePopupWindow {
    private OnButtonClickListener onButtonClickListener;

    public SubmitDynamicOrContractPopupWindow(Activity context) {
        super(context, R.layout.pop_submit_dynamic_or_contract);
        // setOnButtonClickListener must be called before either choice is tapped.
        find(R.id.tv_dynamic).setOnClickListener(v -> onButtonClickListener.submitDynamic());
        find(R.id.tv_contract).setOnClickListener(v -> onButtonClickListener.submitContract());
        find(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void submitDynamic();

        void submitContract();
    }
}
