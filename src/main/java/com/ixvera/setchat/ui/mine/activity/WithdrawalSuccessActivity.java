/*
 * Shows the withdrawal-success screen. Both of its buttons only close the activity through
 * onViewClicked.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;

import butterknife.OnClick;

import com.ixvera.setchat.R;
import com.ixvera.setchat.base.BaseActivity;

/**
 * 提现成功页面
 */
public class WithdrawalSuccessActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_success;
    }

    @Override
    protected void initData() {
        initTitle("提现");
    }

    @OnClick({R.id.btn_finish, R.id.btn_withdrawal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                finish();
                break;
                // WithdrawalActivity finishes itself after opening this page, so closing here by
                // either button does not return to the withdrawal form.
                case R.id.btn_withdrawal:
                    finish();
                    break;
        }
    }
}
