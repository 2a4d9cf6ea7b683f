/*
 * Shows the user's QR code: on start it posts to QR_CODE and loads the returned data string, used
 * directly as the image address, into ivCode with R.mipmap.ic_default_shape passed along.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.widget.ImageView;

import butterknife.BindView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.utils.GlideUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 我的二维码：服务端生成的邀请二维码图片地址
 */
public class MyQrCodeActivity extends BaseActivity {
    @BindView(R.id.iv_code)
    ImageView ivCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    protected void initData() {
        initTitle("我的二维码");
        // The request sends no parameters. A server error shows its message as a toast; a network
        // failure shows nothing and ivCode keeps its current content.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.QR_CODE).json().post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                GlideUtils.loadImage(mContext, data, ivCode, R.mipmap.ic_default_shape);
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
