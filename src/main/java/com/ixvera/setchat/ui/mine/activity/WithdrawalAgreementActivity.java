/*
 * Shows an agreement text in a progress-bar web view. initData sets the title and posts a request
 * to the agreement endpoint, and on success the returned string is rendered through
 * loadTextContent. Server errors are toasted, and network failures leave the view blank.
 */
package com.ixvera.setchat.ui.mine.activity;

import butterknife.BindView;

import com.ixvera.commoncore.widget.TopProgressWebView;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;

import java.io.IOException;

import okhttp3.Call;

/**
 * 提现协议
 */
public class WithdrawalAgreementActivity extends BaseActivity {
    @BindView(R.id.tpwv_view)
    TopProgressWebView tpwvView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_rules;
    }

    @Override
    protected void initData() {
        initTitle("提现协议");
        getAgreement();
    }
    private void getAgreement() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ALL_AGREEMENT)
                .addParam("name","user_agreement")
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        tpwvView.loadTextContent(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }
}
