/*
 * Lets the user edit a WeChat ID, saves it to the server and hands the saved value back to the
 * calling screen. initData fills the field from the "wx" extra and wires the save button.
 * saveContactInformation posts the text and, on success, returns it under "wxNumber" with
 * RESULT_OK before closing. On a server error the message is shown and the screen stays open for
 * another try.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;

import java.io.IOException;

import okhttp3.Call;

/**
 * @Describe: 微信号
 */
public class WxSetActivity extends BaseActivity {
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.edt_wx)
    EditText edtWx;
    @BindView(R.id.tv_bao_save)
    TextView tvBaoSave;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_set;
    }

    @Override
    protected void initData() {
        initTitle("微信号");
        viewLine.setVisibility(View.VISIBLE);
        // A missing "wx" extra gives null, which leaves the field empty.
        edtWx.setText(getIntent().getStringExtra("wx"));
        tvBaoSave.setOnClickListener(view -> {
                    saveContactInformation();
                }
        );
    }

    private void saveContactInformation() {

        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CONTACT_INFORMATION)
                .addParam("wechat", edtWx.getText().toString())
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        Intent intent = new Intent();
                        // The field is read again when the reply arrives, rather than reusing the
                        // string that was sent.
                        intent.putExtra("wxNumber", edtWx.getText().toString());
                        // The caller sees the new ID only if it started this screen for a result
                        // and checks for RESULT_OK.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }
}
