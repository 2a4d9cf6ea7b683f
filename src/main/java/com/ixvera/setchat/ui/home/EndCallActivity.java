/*
 * Shows the screen after a call ends. The duration comes from the "duration" intent extra. The
 * peer's nickname and avatar are fetched from GET_USERINFO using the "userId" extra and filled in
 * when the response arrives. The back view only finishes the activity.
 */
package com.ixvera.setchat.ui.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.utils.GlideUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 通话异常结束页：对方头像、昵称、通话时长，返回
 */
public class EndCallActivity extends BaseActivity {

    /**
     * Kept as fields because the network callback fills them after initData has returned.
     */
    private ImageView ivAvatar;
    private TextView tvUserName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_end_call;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.end_call_title));
        ivAvatar = findViewById(R.id.iv_avatar);
        tvUserName = findViewById(R.id.tv_user_name);
        TextView tvDuration = findViewById(R.id.tv_duration);
        // The extra is appended to the label as given, with no formatting, so the caller must pass
        // text that is ready to display.
        tvDuration.setText(getString(R.string.call_record_duration) + getIntent().getStringExtra("duration"));
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        getUserInfo(getIntent().getStringExtra("userId"));
    }

    private void getUserInfo(String userId) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", userId)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Name and avatar are set only on success. An error code is toasted and a
                        // transport failure does nothing, so the views keep their layout defaults.
                        UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                        tvUserName.setText(userInfoBean.getUser_nickname());
                        GlideUtils.loadCircleImage(mContext, userInfoBean.getHead_img(), ivAvatar);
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
