/*
 * Submits an invitation code typed by the user. The submit handler trims the input, rejects an
 * empty value locally, and otherwise posts it as invite_code. A successful bind shows the server
 * message and closes the screen. A server error shows its message and keeps the screen open for
 * another try. A network failure is silent.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;

import java.io.IOException;

import okhttp3.Call;

/**
 * 绑定邀请码
 */
public class InvitationCodeActivity extends BaseActivity {
    @BindView(R.id.edt_code)
    EditText edtCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected void initData() {
        initTitle("邀请码");
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // Because of trimming, input made only of spaces counts as empty. For example, "  " never
        // reaches the server.
        String code = edtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            toast("请输入邀请码");
            return;
        }
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.BIND_INVITE_CODE)
                .addParam("invite_code", code)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                finish();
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
