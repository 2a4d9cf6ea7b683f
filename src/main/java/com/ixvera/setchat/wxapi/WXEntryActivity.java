/*
 * Receives the WeChat SDK's callback intents and hands each one to the API object the application
 * holds, which calls back onReq or onResp on this activity. A successful login authorization sends
 * its code as an in-app broadcast, and any response closes the screen.
 */
package com.ixvera.setchat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvera.setchat.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页：授权登录成功后把 code 广播给登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).getWeiChartApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent sees this callback rather than the
        // one the activity was created with.
        setIntent(intent);
        ((MyApplication) getApplication()).getWeiChartApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // setPackage limits the broadcast to receivers inside this app, and the code travels
            // in the "code" extra.
            sendBroadcast(new Intent("com.ixvera.listener.code").setPackage(getPackageName())
                    .putExtra("code", ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
