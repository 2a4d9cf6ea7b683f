/*
 * Lets the user edit a QQ contact number and save it to the server. The screen opens with the
 * number from the "qq" intent extra. Tapping the save text posts the field's current text. On
 * success the new number goes back to the caller under "qqNumber" with RESULT_OK and the screen
 * closes. A server error shows its message and leaves the screen open so the user can try again.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;

import java.io.IOException;

import okhttp3.Call;

@SuppressWarnings("ALL")
public class QqSetActivity extends BaseActivity {
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.edt_qq)
    EditText edtQq;
    @BindView(R.id.tv_bao_save)
    TextView tvBaoSave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qq_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's view hierarchy.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        initTitle("QQ号");
        viewLine.setVisibility(View.VISIBLE);
        // If the extra is missing, getStringExtra returns null and the field starts empty.
        edtQq.setText(getIntent().getStringExtra("qq"));
        tvBaoSave.setOnClickListener(v -> saveContactInformation());
    }

    /**
     * 保存联系方式
     */
    private void saveContactInformation() {
        // The text is sent as typed, with no trimming or format check, and an empty field is
        // posted as an empty value.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CONTACT_INFORMATION)
                .addParam("qq", edtQq.getText().toString())
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String data, String message) {
                toast(message);
                Intent intent = new Intent();
                // The result carries the text read again at response time, which is the value that
                // was sent unless the user edited the field while the request was pending.
                intent.putExtra("qqNumber", edtQq.getText().toString());
                setResult(RESULT_OK, intent);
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
