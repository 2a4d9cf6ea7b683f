/*
 * Popup for choosing which of the user's dates to list. The constructor tints the entry for the
 * current type (1 for signed up, 2 for initiated) in the main colour and routes each tap to the
 * listener without closing the popup.
 */
package com.ixvera.setchat.widget.pop;

import android.app.Activity;
import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.pop.BasePopupWindow;

/**
 * 我的约会类型：1 我报名的，2 我发起的；当前类型高亮。
 */
public class SelectContractTypePopupWindow extends BasePopupWindow {
    private OnButtonClickListener onButtonClickListener;

    public SelectContractTypePopupWindow(Activity context, int selectType) {
        super(context, R.layout.pop_select_contract_type);
        TextView tvSignUp = find(R.id.tv_sign_up);
        TextView tvSubmit = find(R.id.tv_submit);
        int selected = context.getResources().getColor(R.color.main_color);
        // Any other type value leaves both entries in their layout colour.
        if (selectType == 1) {
            tvSignUp.setTextColor(selected);
        } else if (selectType == 2) {
            tvSubmit.setTextColor(selected);
        }
        // The listener must be set before either entry is tapped.
        tvSignUp.setOnClickListener(v -> onButtonClickListener.mySignUp());
        tvSubmit.setOnClickListener(v -> onButtonClickListener.mySubmit());
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void mySubmit();

        void mySignUp();
    }
}
