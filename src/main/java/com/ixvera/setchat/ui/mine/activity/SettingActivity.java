/*
 * Shows the user's settings screen. It fills the status label and four switches from the stored
 * login info, and posts each change to the server through BaseOkHttpClient. Switch taps go to
 * setAnswerAddress as a name with "1" or "0". The status row opens a one-column picker whose
 * choice is sent as is_online 1 to 4. The configuration bean fetched at start is shared state that
 * the introduction and customer-service entries read later. Sign-out and account cancellation log
 * out of the chat client, mark the user offline, clear login data, close the web socket and return
 * to the login screen.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.AppManager;
import com.ixvera.commoncore.utils.DeviceUtils;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.NormalWebViewActivity;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.SocketMessageRequestBean;
import com.ixvera.setchat.ui.bean.UserConfigurationBean;
import com.ixvera.setchat.ui.login.LoginActivity;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.kongzue.dialog.v3.MessageDialog;
import com.permissionx.guolindev.PermissionX;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.ckb_disturb)
    CheckBox ckbDisturb;
    @BindView(R.id.ckb_geography)
    CheckBox ckbGeography;
    @BindView(R.id.ckb_video)
    CheckBox ckbVideo;
    @BindView(R.id.ckb_voice)
    CheckBox ckbVoice;
    @BindView(R.id.tv_set_state)
    TextView tvSetState;
    @BindView(R.id.tv_blacklist)
    TextView tvBlacklist;
    @BindView(R.id.tv_rem_code)
    TextView tvRemCode;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.tv_sign_out)
    TextView tvSignOut;
    @BindView(R.id.view_line)
    View viewLine;
    /**
     * Single-column picker built once in initOneList; each tap on the status row reuses this same
     * instance.
     */
    OptionsPickerView oneListPickerView;
    /**
     * Title label inside the picker's custom layout. It stays null until initOneList builds the
     * picker, so the picker must be built before the status row is tapped.
     */
    private TextView tvOneContent;
    /**
     * Backing list for the picker. Each status-row tap refills it, and the picker callback reads
     * it by index, so its order must match the is_online codes 1 to 4.
     */
    private List<String> oneString = new ArrayList<>();
    /**
     * Stays null until the configuration request succeeds. Every reader checks for null and does
     * nothing in that case.
     */
    private UserConfigurationBean mUserConfigurationBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        initTitle("设置");
        viewLine.setVisibility(View.VISIBLE);
        // The request is asynchronous, so the configuration is usually not ready when initData
        // returns.
        userConfiguration();
        // Builds the picker here so later status-row taps only fill and show it.
        initOneList();
        initState();

    }

    private void initState() {
        // Default label, kept when is_online holds a value outside 1 to 4.
        String status = "在线";
        // Codes map to labels as 1 online, 2 offline, 3 busy and 4 idle. This is the same
        // numbering the picker sends back through setLineState.
        switch (LoginCheckUtils.getUserInfo().getIs_online()) {
            case 1:
                status = "在线";
                break;
            case 2:
                status = "离线";
                break;
            case 3:
                status = "忙碌";
                break;
            case 4:
                status = "空闲";
                break;
        }
        tvSetState.setText(status);

        int voice_call = LoginCheckUtils.getUserInfo().getVoice_call();
        int video_call = LoginCheckUtils.getUserInfo().getVideo_call();
        int disturb = LoginCheckUtils.getUserInfo().getDisturb();
        int show_location = LoginCheckUtils.getUserInfo().getShow_location();

        // A setting counts as on only when its stored value is exactly 1; any other number leaves
        // the box unchecked.
        ckbVoice.setChecked(voice_call == 1);
        ckbVideo.setChecked(video_call == 1);
        ckbDisturb.setChecked(disturb == 1);
        ckbGeography.setChecked(show_location == 1);

    }

    @OnClick({R.id.ckb_voice, R.id.ckb_video, R.id.ckb_disturb, R.id.ckb_geography,
            R.id.rlyt_line_state, R.id.tv_say_setting, R.id.tv_blacklist, R.id.tv_rem_code,
            R.id.tv_chat, R.id.tv_feedback, R.id.tv_sign_out, R.id.tv_logout,
            R.id.tv_user, R.id.tv_privacy, R.id.tv_help_feedback, R.id.tv_introduce, R.id.tv_about_us})
    public void onViewClicked(View view) {
        // A CheckBox has already toggled when its click arrives, so isChecked() in the switch
        // cases gives the new state that is sent.
        switch (view.getId()) {
            case R.id.ckb_voice://声音开关
                // The box keeps its new state even if the request fails; only the server's message
                // is shown.
                setAnswerAddress("voice_call", ckbVoice.isChecked() ? "1" : "0");
                if (ckbVoice.isChecked()) {
                    ckbVoice.setChecked(true);
                } else {
                    ckbVoice.setChecked(false);
                }
                break;
            case R.id.ckb_video://视频开关
                setAnswerAddress("video_call", ckbVideo.isChecked() ? "1" : "0");
                if (ckbVideo.isChecked()) {
                    ckbVideo.setChecked(true);
                } else {
                    ckbVideo.setChecked(false);
                }
                break;
            case R.id.ckb_disturb://免打扰开关
                // Only the disturb value is sent here. Voice and video are switched opposite to it
                // on screen only, without their own requests.
                setAnswerAddress("disturb", ckbDisturb.isChecked() ? "1" : "0");
                if (ckbDisturb.isChecked()) {
                    ckbVoice.setChecked(false);
                    ckbVideo.setChecked(false);
                    ckbDisturb.setChecked(true);
                } else {
                    ckbDisturb.setChecked(false);
                    ckbVoice.setChecked(true);
                    ckbVideo.setChecked(true);
                }
                break;
            case R.id.ckb_geography:
                setAnswerAddress("show_location", ckbGeography.isChecked() ? "1" : "0");
                if (ckbGeography.isChecked()) {
                    ckbGeography.setChecked(true);
                } else {
                    ckbGeography.setChecked(false);
                }
                break;
            case R.id.rlyt_line_state://用户状态设置（在线、离线、忙碌、空闲）
                // The list is refilled before every show so it always holds exactly the four
                // labels in code order.
                oneString.clear();
                oneString.add("在线");
                oneString.add("离线");
                oneString.add("忙碌");
                oneString.add("空闲");
                tvOneContent.setText("设置状态");
                oneListPickerView.setPicker(oneString);
                oneListPickerView.show();
                break;
            case R.id.tv_say_setting:
                startActivity(new Intent(this, SaySettingActivity.class));
                break;
            case R.id.tv_blacklist:
                startActivity(new Intent(this, BlacklistActivity.class));
                break;
            case R.id.tv_rem_code://邀请码
                startActivity(new Intent(this, InvitationCodeActivity.class));
                break;
            case R.id.tv_chat:
                initKeFu();
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.tv_introduce:
                // Nothing happens until the configuration has loaded. The tip text is passed under
                // "url" with isHtmlText set, so the web page renders it as HTML.
                if (mUserConfigurationBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mUserConfigurationBean.getTip());
                    bundle.putBoolean("isHtmlText", true);
                    bundle.putString("title", "App介绍");
                    MyApplication.openActivity(mContext, NormalWebViewActivity.class, bundle);
                }
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(this, AboutMineActivity.class));
                break;
            case R.id.tv_sign_out:
                // Type 2 means sign out only; type 1 also cancels the account through logOut.
                signOut(2);
                break;
            case R.id.tv_logout:
                signOut(1);
                break;
            case R.id.tv_user:
                getPrivacyAgreement("user_agreement", "用户协议");
                break;
            case R.id.tv_privacy:
                getPrivacyAgreement("privacy_agreement", "隐私政策");
                break;
            case R.id.tv_help_feedback:
                startActivity(new Intent(this, CommonProblemActivity.class));
                break;
        }
    }

    /**
     * The dialog is shown only when a non-empty service phone number has loaded. Dialling needs
     * the CALL_PHONE permission, and a denial ends the flow silently.
     */
    private void initKeFu() {
        if (mUserConfigurationBean == null || TextUtils.isEmpty(mUserConfigurationBean.getOnline_phone())) {
            return;
        }
        MessageDialog.show(this, "拨打客服电话", mUserConfigurationBean.getOnline_phone(), "拨打", "取消")
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    PermissionX.init(this)
                            .permissions(Manifest.permission.CALL_PHONE)
                            .request((allGranted, grantedList, deniedList) -> {
                                if (allGranted) {
                                    // Checked again inside the permission result because that
                                    // callback runs later, after the user answers the permission
                                    // prompt.
                                    if (mUserConfigurationBean == null || TextUtils.isEmpty(mUserConfigurationBean.getOnline_phone())) {
                                        toast("手机号不能为空");
                                    } else {
                                        DeviceUtils.toDialMobile(mContext, mUserConfigurationBean.getOnline_phone());
                                    }
                                }
                            });

                    return false;
                }).show();


    }


    /**
     * Posts to the logout endpoint with an empty JSON body. Errors and network failures are
     * toasted, and success does nothing further.
     */
    final void logOut(){
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.USER_LOGOUT).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onError(int code, String msg) {
            toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            toast(e.getLocalizedMessage());
            }

            @Override
            public void onSuccess(String data, String msg) {

            }
        });
    }

    /**
     * Fetches the app configuration once per screen and parses it into mUserConfigurationBean.
     * Errors and failures are ignored, so the bean then stays null.
     */
    private void userConfiguration() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.USER_CONFIGURATION).post().json().build().enqueue(mContext, new BaseCallBack<String>() {

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(String data, String msg) {
                mUserConfigurationBean = JSONUtils.jsonString2Bean(data, UserConfigurationBean.class);
            }
        });
    }


    /***
     * 获取协议
     * @param key   隐私政策：privacy_agreement 用户协议：user_agreement
     * @param title 页面标题
     */
    private void getPrivacyAgreement(String key, final String title) {
        // Posts name=key, for example "privacy_agreement". The response data is HTML text handed
        // to the web page under "url" with the given title. Errors and failures show nothing.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ALL_AGREEMENT)
                .addParam("name", key).post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String data, String msg) {
                Bundle bundle = new Bundle();
                bundle.putString("url", data);
                bundle.putBoolean("isHtmlText", true);
                bundle.putString("title", title);
                MyApplication.openActivity(mContext, NormalWebViewActivity.class, bundle);
            }
        });
    }


    /***
     * 退出登录（type 2）或注销（type 1）
     */
    private void signOut(final int type) {
        // The dialog text and button label depend on type. The chat-client logout starts only
        // after the user confirms.
        MessageDialog.show(this, "友情提示", type == 2 ? "确认退出吗？" : "确认注销吗？",
                type == 2 ? "退出" : "注销", "取消").setOnOkButtonClickListener((baseDialog, view) -> {
            EMClient.getInstance().logout(true, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Only an account cancellation (type 1) calls the logout endpoint; both types
                    // mark the user offline.
                    if (type == 1) {
                        logOut();
                    }
                    // Sends is_online 2, the offline code. The request is enqueued before
                    // clearUserInfo removes the stored login data.
                    setUserOffline();
                    LoginCheckUtils.clearUserInfo(mContext);
                    sendBroadcast(new Intent("com.ixvera.logout"));
                    // UI work is posted with runOnUiThread because it runs from the chat client's
                    // callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The logout message is sent only when a web socket exists; the
                            // login screen opens and all activities finish either way.
                            if (MyApplication.mWebSocket != null) {
                                SocketMessageRequestBean tipBean = new SocketMessageRequestBean();
                                tipBean.setType("logout");
                                // close() (not cancel(), which drops queued messages) lets the
                                // queued "logout" message go out before the socket is torn down.
                                MyApplication.mWebSocket.send(JSONUtils.toJsonString(tipBean));//logout
                                MyApplication.mWebSocket.close(1000, null);
                            }
                            MyApplication.openActivity(mContext, LoginActivity.class);
                            AppManager.getInstance().finishAllActivity();
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    // A failed chat logout leaves the user logged in, and only a toast matching
                    // the type is shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toast(type == 2 ? "退出登录失败，请重新操作" : "注销失败");
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
            return false;
        }).show();

    }


    /**
     * Marks the user offline on the server with is_online 2. All outcomes are ignored.
     */
    final void setUserOffline() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SET_LINE_STATE)
                .addParam("is_online", "2")
                .post().build().enqueue(mContext, new BaseCallBack<String>() {


            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String data, String msg) {

            }
        });
    }

    /**
     * Builds the status picker with a custom layout. The layout listener captures the title view
     * and wires the finish button, and tapping outside cancels without a selection.
     */
    private void initOneList() {
        //条件选择器初始化
        oneListPickerView = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            tvSetState.setText(oneString.get(options1));


            // Example: picking the third entry, busy, gives options1 = 2, so "3" is sent, which
            // initState maps back to busy.
            setLineState(String.valueOf(options1 + 1));
        })
                .setLayoutRes(R.layout.pickerview_one_list, view -> {
                    TextView tvFinish = view.findViewById(R.id.tv_finish);
                    tvOneContent = view.findViewById(R.id.tv_one_list_content);
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // returnData fires the selection callback above with the current
                            // position, and then the picker closes.
                            oneListPickerView.returnData();
                            oneListPickerView.dismiss();
                        }
                    });
                })
                .setOutSideCancelable(true)
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setDividerColor(getResources().getColor(R.color.color_FFFFFF)).build();
    }

    /**
     * Posts the chosen is_online code and toasts the server message on success or error. A network
     * failure is silent, and the label keeps the picked text either way.
     */
    private void setLineState(String states) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SET_LINE_STATE)
                .addParam("is_online", states)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {


            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
            }
        });

    }

    /**
     * Posts one user setting as a name and value pair, such as voice_call=1, and toasts the
     * server's message on success or error.
     */
    private void setAnswerAddress(String name, String value) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SET_ANSWER_ADDRESS)
                .addParam("name", name)
                .addParam("value", value)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {


            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
            }
        });


    }
}
