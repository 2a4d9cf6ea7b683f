/*
 * Runs the automatic match search. The user's avatar is shown inside a ripple animation; when the
 * animation first ends, the device vibrates and the server is asked for a match. The matched
 * user's id is stored in matchSuccessBean and used to fetch that user's settings. If disturb is 0
 * and video_call is not 0, an outgoing video call to that user starts and this screen closes; in
 * every other case a toast is shown and the screen closes. An error with code 0 also closes the
 * screen, and opens the membership screen first when the message contains "开通".
 */
package com.ixvera.setchat.ui.matching;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.MatchSuccessBean;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.ui.home.VideoActivity;
import com.ixvera.setchat.ui.mine.activity.MemberActivity;
import com.ixvera.setchat.utils.GlideUtils;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.ixvera.setchat.widget.RippleImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;

import okhttp3.Call;

/**
 * 匹配
 */

public class MatchingNanActivity extends BaseActivity {

    @BindView(R.id.iv_match_back)
    ImageView ivMatchBack;
    @BindView(R.id.tv_match_title)
    TextView tvMatchTitle;
    @BindView(R.id.riv_img)
    RoundedImageView rivImg;
    @BindView(R.id.ripple_img)
    RippleImageView rippleImg;

    /**
     * Set by the auto-match response. startVideoCall reads its id, so it may only run after that
     * response arrives.
     */
    private MatchSuccessBean matchSuccessBean;
    /**
     * Counts animation-end callbacks; only the first one vibrates and starts the match request, so
     * later ends do nothing.
     */
    private int mCounts = 0;
    /**
     * Obtained on the first animation end; until then it stays null, which onPause checks for.
     */
    private Vibrator vibrator;


    @Override
    public void initData() {
        StatusBarUtils.setAndroidNativeLightStatusBar(mContext, false);
        ivMatchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the signed-in user's own avatar from the stored login info.
        GlideUtils.loadCircleImage(mContext, LoginCheckUtils.getUserInfo().getHead_img(), rivImg);
        initAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matching_nan;
    }

    /**
     * 启动动画，添加动画结束回调
     */
    private void initAnimation() {
        rippleImg.startWaveAnimation();
        rippleImg.setAnimationEndListener(() -> {
            mCounts++;
            if (mCounts == 1) {
                // Any exception from getting or using the vibrator is ignored, so the match
                // request below still runs.
                try {
                    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // The pattern waits 100 ms and then vibrates for 1000 ms; a repeat index of -1
                    // plays it once.
                    vibrator.vibrate(new long[]{100, 1000}, -1);
                } catch (Exception e) {
                }

                autoPiPei();
            }

        });
    }


    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a vibration that is still running when the screen leaves the foreground.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * 自动匹配
     */
    private void autoPiPei() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.AUTO_PIPEI).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                matchSuccessBean = JSONUtils.jsonString2Bean(data, MatchSuccessBean.class);
                // matchSuccessBean is assigned before the lookup starts, so startVideoCall can
                // later read its id.
                getUserInfo(matchSuccessBean.getId());
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                // Only code 0 closes the screen; any other code shows the toast and leaves the
                // search screen open.
                if (code == 0) {
                    if (msg.contains("开通")) {
                        MyApplication.openActivity(mContext, MemberActivity.class);
                    }
                    finish();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * 用户信息查询
     */
    private void getUserInfo(int userId) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO).addParam("user_id", userId).post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                        // For example, disturb 0 with video_call 1 starts the call, disturb 0 with
                        // video_call 0 shows the toast and closes, and disturb 1 shows the toast
                        // and closes whatever video_call is.
                        if (userInfoBean.getDisturb() == 0) {
                            //视频接收是否开启
                            if (userInfoBean.getVideo_call() == 0) {
                                toast("对方设置不接收视频通话");
                                finish();
                            } else {
                                startVideoCall();
                            }
                        } else {
                            toast("对方设置不接收视频通话");
                            finish();
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A lookup error shows the message but does not close the screen.
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }

    /**
     * 调起视频通话
     */
    private void startVideoCall() {
        Bundle bundle = new Bundle();
        // The call target is "jiliao" followed by the matched id, so id 42 becomes "jiliao42";
        // isComingCall false marks the call as outgoing.
        bundle.putString("userId", "jiliao" + matchSuccessBean.getId());
        bundle.putBoolean("isComingCall", false);
        MyApplication.openActivity(mContext, VideoActivity.class, bundle);
        // Closes the search screen so that going back from the call does not return to it.
        finish();
    }


}
