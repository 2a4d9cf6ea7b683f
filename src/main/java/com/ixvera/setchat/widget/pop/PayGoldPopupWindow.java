/*
 * Confirmation popup showing the gold price for publishing a date. Cancel closes it; sure only
 * calls the listener's submitDynamic, and the caller closes the popup after a successful submit.
 */
package com.ixvera.setchat.widget.pop;

import android.app.Activity;
import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.pop.BasePopupWindow;

/**
 * 发布约会前确认支付金币；确认后由调用方提交并在成功后关闭。
 */
public class PayGoldPopupWindow extends BasePopupWindow {
    private TextView tvPrice;
    private OnButtonClickListener onButtonClickListener;

    public PayGoldPopupWindow(Activity context) {
        super(context, R.layout.pop_pay_gold);
        tvPrice = find(R.id.tv_price);
        find(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // setOnButtonClickListener must be called before sure is tapped; the popup stays open
        // after this call.
        find(R.id.tv_sure).setOnClickListener(v -> onButtonClickListener.submitDynamic());
    }

    public void setPrice(String price) {
        // The price string is inserted as given, with no formatting.
        tvPrice.setText("发布约会需支付" + price + "金币");
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void submitDynamic();
    }
}
