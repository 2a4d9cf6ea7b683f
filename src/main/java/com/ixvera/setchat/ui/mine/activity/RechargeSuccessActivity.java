/*
 * Shows the recharge-success screen with its title, and closes it when either of its two buttons
 * is tapped.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;

import butterknife.OnClick;

import com.ixvera.setchat.R;
import com.ixvera.setchat.base.BaseActivity;

public class RechargeSuccessActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    protected void initData() {
        initTitle("充值成功");
    }


    @OnClick({R.id.btn_withdrawal, R.id.btn_finish})
    public void onViewClicked(View view) {
        // Both branches only call finish, so either button returns to the previous screen.
        switch (view.getId()) {
            case R.id.btn_withdrawal:
                finish();
                break;
            case R.id.btn_finish:
                finish();
                break;
        }
    }
}
