/*
 * Shows the activity_attestation_success layout under a title set in initData, and gives the bound
 * button its click listener there.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.widget.Button;

import butterknife.BindView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.base.BaseActivity;

public class AttestationSuccessActivity extends BaseActivity {
    @BindView(R.id.btn_attestation_success)
    Button btnPersonAttestation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attestation_success;
    }

    @Override
    protected void initData() {
        initTitle("真人头像认证");

        btnPersonAttestation.setOnClickListener(v -> {
        });
    }
}
