/*
 * Receives the WeChat SDK's payment callbacks through the application's API object, hands the
 * error code of a pay response to the PayListenerUtils instance, and closes after any response.
 */
package com.ixvera.setchat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.utils.PayListenerUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调页：把支付结果交给 PayListenerUtils 转发给支付页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A false result from handleIntent closes the screen at once instead of leaving it open
        // for a response.
        if (!((MyApplication) getApplication()).getWeiChartApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ((MyApplication) getApplication()).getWeiChartApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are forwarded, with errCode passed on unchanged; any other response
        // type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayListenerUtils.getInstance(this).onPayResult(resp.errCode);
        }
        finish();
    }
}
