/*
 * Shows a verification-success screen whose single button, bound from the btn_withdrawal id into
 * btnPersonAttestation, only closes the activity.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.widget.Button;

import butterknife.BindView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.base.BaseActivity;

/**
 * 验证成功页面
 */
public class VerificationSuccessActivity extends BaseActivity {
    @BindView(R.id.btn_withdrawal)
    Button btnPersonAttestation;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_validation_success;
    }

    @Override
    protected void initData() {
        initTitle("验证成功");
        btnPersonAttestation.setOnClickListener(view -> {
            finish();
        });

    }
}
