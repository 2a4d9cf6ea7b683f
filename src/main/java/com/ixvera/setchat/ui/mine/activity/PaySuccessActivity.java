/*
 * Reuses RechargeSuccessActivity's screen, only titling it 支付成功 in initData.
 */
package com.ixvera.setchat.ui.mine.activity;

/**
 * 支付成功页：与充值成功页同一页面
 */
public class PaySuccessActivity extends RechargeSuccessActivity {

    @Override
    protected void initData() {
        initTitle("支付成功");
    }
}
