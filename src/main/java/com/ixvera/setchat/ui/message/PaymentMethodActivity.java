/*
 * Shows a payment-method screen with the divider made visible. Its button opens PaySuccessActivity
 * and closes this screen. tvMoney and ivBao are bound but not written to in the code shown.
 */
package com.ixvera.setchat.ui.message;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.ui.mine.activity.PaySuccessActivity;

/**
 * 描述:支付方式
 */
public class PaymentMethodActivity extends BaseActivity {


    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_bao)
    ImageView ivBao;
    @BindView(R.id.btn_withdrawal)
    Button btnWithdrawal;

    @Override
    protected void initData() {
        initTitle("支付方式");
        initClick();

    }

    /**
     * Sets the divider to visible, because its visibility cannot be assumed from the layout.
     */
    private void initClick() {
        viewLine.setVisibility(View.VISIBLE);
        btnWithdrawal.setOnClickListener(view -> {
            MyApplication.openActivity(mContext, PaySuccessActivity.class);

            // Finishing removes this screen from the back stack, so Back from the success screen
            // skips it.
            finish();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_method;
    }

}
