/*
 * Drives the login screen. The user enters a phone number with either a password or a 4-digit SMS
 * code, which is checked and posted to a login endpoint. Alternatively, a WeChat authorization
 * code arrives by broadcast, is exchanged for a unionid, and that unionid is posted to the WeChat
 * login. Both paths end in loginState. loginState either sends the user to complete a profile, or
 * logs into the Hyphenate IM server, stores the user's id, token and details, starts the web
 * socket and opens the main screen. The click-toggled flags isCodeLogin and isAgree decide which
 * endpoint is used and whether any login may start.
 */
package com.ixvera.setchat.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.AppManager;
import com.ixvera.commoncore.utils.InputCheckUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.SoftInputUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.setchat.MainActivity;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.NormalWebViewActivity;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.ixvera.setchat.utils.TimerUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.meihu.phonebeautyui.ui.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;

import okhttp3.Call;

/**
 * Views are bound through ButterKnife annotations; the broadcast receiver registered in initData
 * is released again in onDestroy.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.edt_phone)
    EditText edtLoginAccount;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.tv_login_get_code)
    TextView tvLoginGetCode;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.tv_forget_psd)
    TextView tvForgetPsd;
    @BindView(R.id.img_login_by_wchat)
    ImageView imgLoginByWchat;
    @BindView(R.id.iv_login_eye)
    ImageView ivLoginEye;
    //    是否验证码登录模式
    private boolean isCodeLogin = false;
    //    微信登录的唯一id
    private String unionId = "";
    /**
     * Filled from the WeChat token reply together with unionId, and handed to BindPhoneActivity
     * when the WeChat login returns -999.
     */
    private String openid = "";
    //    是否显示密码
    private boolean isEyePassword = true;
    @BindView(R.id.tv_user_agree)
    TextView tvUserAgree;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    //    是否同意隐私协议和用户协议
    private boolean isAgree = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        StatusBarUtils.setStatusBarColor(mContext, R.color.transparent);
        // Registered for the lifetime of this screen so the WeChat code broadcast reaches this
        // instance; onDestroy unregisters it.
        initBroadCast();
    }

    @OnClick({R.id.tv_regist, R.id.tv_forget_psd, R.id.img_login_by_wchat, R.id.tv_login_get_code, R.id.tv_login_type,
            R.id.tv_login, R.id.tv_user_agree, R.id.tv_privacy, R.id.iv_login_eye, R.id.iv_agree})
    public void click(View view) {
        // All ten bound views share this handler, and the branch is chosen by the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.tv_regist:
                //  注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_psd:
                //  忘记密码
                startActivity(new Intent(this, RetrievePasswordActivity.class));
                break;
            case R.id.img_login_by_wchat:
                //  微信登录
                if (!isAgree) {
                    toast("请同意用户注册协议和隐私政策");
                    return;
                }
                weiChatLogin();
                break;
            case R.id.tv_user_agree:
                //  用户注册协议
                getPrivacyAgreement("user_agreement", 0);
                break;
            case R.id.tv_privacy:
                //  隐私政策
                getPrivacyAgreement("privacy_agreement", 1);
                break;
            case R.id.iv_login_eye:
                //  密码小眼睛
                if (isEyePassword) {
                    ivLoginEye.setImageResource(R.mipmap.login_no_eye);
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivLoginEye.setImageResource(R.mipmap.login_eye);
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isEyePassword = !isEyePassword;
                String content = edtPassword.getText().toString();
                // After the transformation change the cursor is put back at the end of the
                // existing text.
                edtPassword.setSelection(content.length());
                break;
            case R.id.tv_login_get_code:
                //  验证码
                if (TextUtils.isEmpty(edtLoginAccount.getText().toString().trim())) {
                    toast("请输入手机号");
                } else if (!InputCheckUtil.checkPhoneNum(edtLoginAccount.getText().toString().trim())) {
                    toast("请输入正确格式的手机号");
                } else {
                    sendMessage();
                }
                break;
            case R.id.tv_login_type:
                //  密码登录/验证码登录
                isCodeLogin = !isCodeLogin;
                edtPassword.setText("");
                if (tvLoginType.getText().toString().trim().equals("密码登录")) {
                    tvLoginType.setText("验证码登录");
                    tvLoginGetCode.setVisibility(View.GONE);
                    ivLoginEye.setVisibility(View.VISIBLE);
                    // Password mode: masked text of at most 12 characters, eye toggle shown, code
                    // button hidden.
                    edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edtLoginAccount.setHint(getString(R.string.enter_the_phone_number));
                    edtPassword.setHint("请输入密码(6~12位字母和数字)");
                    edtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_password_004);
                    // setCompoundDrawables needs bounds, so they are set to the drawable's own
                    // minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    edtPassword.setCompoundDrawables(drawable, null, null, null);
                } else {
                    tvLoginType.setText("密码登录");
                    tvLoginGetCode.setVisibility(View.VISIBLE);
                    ivLoginEye.setVisibility(View.GONE);
                    // Code mode: numeric keyboard, at most 4 digits, code button shown, eye toggle
                    // hidden.
                    edtPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                    edtLoginAccount.setHint(getString(R.string.enter_the_phone_number));
                    edtPassword.setHint(getString(R.string.enter_login_code));
                    edtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_login_code4);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    edtPassword.setCompoundDrawables(drawable, null, null, null);
                }
                break;
            case R.id.iv_agree:
                //  是否同意隐私协议和用户协议
                isAgree = !isAgree;
                if (isAgree) {
                    ivAgree.setImageResource(R.mipmap.login_select);
                } else {
                    ivAgree.setImageResource(R.mipmap.login_no_select);
                }
                break;
            case R.id.tv_login:
                //登录
                String account = edtLoginAccount.getText().toString().trim();
                String password = edtPassword.getText().toString().trim();
                if (StringUtils.isEmpty(account)) {
                    toast(getString(R.string.iphone_number_not_null));
                } else if (!InputCheckUtil.checkPhoneNum(account)) {
                    toast("请输入正确的手机号");
                } else {
                    if (!isCodeLogin) {
                        if (StringUtils.isEmpty(password)) {
                            toast("请输入密码");
                            return;
                        }
                        // A true result from filterSymNum rejects the password with the 6-to-12
                        // letters-and-digits hint.
                        if (InputCheckUtil.filterSymNum(password)) {
                            toast("请输入密码(6~12位字母和数字)");
                            return;
                        }
                    } else {
                        // In code mode only emptiness is checked here; the 4-digit limit comes
                        // from the input filter set when switching modes.
                        if (StringUtils.isEmpty(password)) {
                            toast("请输入验证码");
                            return;
                        }
                    }
                    if (!isAgree) {
                        toast("请同意用户注册协议和隐私政策");
                        return;
                    }
                    SoftInputUtils.hideSoftInput(mContext);
                    // password holds either the password or the SMS code; the two-argument goLogin
                    // picks the endpoint from isCodeLogin.
                    goLogin(account, password);
                }
                break;
            default:
                break;
        }
    }

    private void weiChatLogin() {
        // The WeChat API object comes from the application; if the WeChat app is not installed, no
        // request is sent.
        IWXAPI api = ((MyApplication) getApplication()).getWeiChartApi();
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(mContext, "您没有安装微信");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The receiver set up in initBroadCast handles a "code" extra and continues this flow.
        req.state = "listener_wx_login";
        api.sendReq(req);
    }

    private BroadcastReceiver receiver;

    /**
     * Listens for the com.ixvera.listener.code action and hands each broadcast's "code" extra to
     * getThirdUserInfo, so every broadcast starts its own exchange.
     */
    private void initBroadCast() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String code = intent.getStringExtra("code");
                //获取第三方信息
                getThirdUserInfo(code);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixvera.listener.code");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Exchanges the authorization code with a GET to WeChat's oauth2 access_token endpoint. From
     * the JSON reply it stores unionid and openid in the fields, then starts the WeChat login with
     * the unionid.
     */
    private void getThirdUserInfo(String code) {
        BaseOkHttpClient.newBuilder()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addParam("grant_type", "authorization_code")
                .addParam("code", code)
                .addParam("appid", "YOUR_WECHAT_APP_ID")
                .addParam("secret", "YOUR_WECHAT_APP_SECRET")
                .get()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        unionId = JSONUtils.getNoteJson(data, "unionid");
                        openid = JSONUtils.getNoteJson(data, "openid");
                        // Resolves to the one-argument overload, the WeChat login; openid is not
                        // sent but kept for the bind-phone screen.
                        goLogin(unionId);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    //    微信登录
    private void goLogin(String unionId) {
        // Posts the unionid with type 1; a success goes through loginState exactly like a phone
        // login.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.WX_LOGIN)
                .addParam("wx_unionid", unionId)
                .addParam("type", 1)
                .post()
                .build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                loginState(data, msg);
            }

            @Override
            public void onError(int code, String msg) {
                // On code -999 the user is sent to BindPhoneActivity with both wx_unionid and
                // openid; every other error code is ignored.
                if (code == -999) {
                    Bundle bundle = new Bundle();
                    bundle.putString("wx_unionid", unionId);
                    bundle.putString("openid", openid);
                    MyApplication.openActivity(mContext, BindPhoneActivity.class, bundle);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Posts the agreement name and opens the returned data in NormalWebViewActivity with
     * isHtmlText set. type only picks the title: 0 user agreement, 1 privacy policy, 2 recharge
     * agreement. This screen passes only 0 and 1.
     */
    private void getPrivacyAgreement(String name, int type) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ALL_AGREEMENT)
                .addParam("name", name)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                Bundle bundle = new Bundle();
                bundle.putString("url", data);
                bundle.putBoolean("isHtmlText", true);
                if (type == 0) {
                    bundle.putString("title", "用户注册协议");
                } else if (type == 1) {
                    bundle.putString("title", "隐私政策");
                } else if (type == 2) {
                    bundle.putString("title", "充值协议");
                }
                MyApplication.openActivity(mContext, NormalWebViewActivity.class, bundle);
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    //    登录
    private void goLogin(String account, String password) {
        // Both modes send mobile; code mode adds type 3, the same type sendMessage uses when
        // requesting the code.
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        if (isCodeLogin) {
            builder.url(NetUrlUtils.CODE_LOGIN)
                    .addParam("code", password)
                    .addParam("type", 3);
        } else {
            builder.url(NetUrlUtils.PWD_LOGIN)
                    .addParam("password", password);
        }
        builder.addParam("mobile", account)
                .post()
                .build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                loginState(data, msg);
            }

            @Override
            public void onError(int code, String msg) {
                // Server errors show the server's message; network failures show nothing.
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    //    登录状态
    private void loginState(String data, String msg) {
        // When the message is "请完善信息" (complete your information), data is taken as the user id
        // and passed to EditPersonInfoActivity instead of being parsed as JSON.
        if (msg.equals("请完善信息")) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", data);
            MyApplication.openActivity(mContext, EditPersonInfoActivity.class, bundle);
        } else {
            // Otherwise data is JSON holding a userinfo object. The online-state request is sent
            // first and is not awaited.
            setUserOnline();
            String userinfo = JSONUtils.getNoteJson(data, "userinfo");
            UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(userinfo, UserInfoBean.class);
            // The IM account name is "jiliao" followed by the user id, e.g. id 42 gives jiliao42.
            EMClient.getInstance().login("jiliao" + userInfoBean.getId(), "IM_PASSWORD_PLACEHOLDER", new EMCallBack() {

                @Override
                public void onSuccess() {
                    // Local state is written only after the IM login succeeds. Groups and
                    // conversations are loaded, then id, certification flag (is_con == 1), token
                    // and avatar go to preferences. user_id is copied from id before the bean is
                    // saved.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    MyApplication.mPreferenceProvider.setUId("" + userInfoBean.getId());
                    MyApplication.mPreferenceProvider.setIsCert(userInfoBean.getIs_con() == 1);
                    MyApplication.mPreferenceProvider.setToken(userInfoBean.getUser_token());
                    MyApplication.mPreferenceProvider.setMySelfImHead(userInfoBean.getHead_img());
                    userInfoBean.setUser_id(userInfoBean.getId());
                    LoginCheckUtils.saveUserInfo(userInfoBean);
                    // The web socket starts after the token is stored; then the main screen opens
                    // and finishAllActivity closes the rest of the stack, including this one.
                    MyApplication.webSocketClient();
                    MyApplication.openActivity(mContext, MainActivity.class);
                    AppManager.getInstance().finishAllActivity();
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(final int code, final String message) {
                    // The toast is posted to the UI thread from this callback; nothing is stored
                    // when the IM login fails.
                    runOnUiThread(() -> ToastUtils.show(mContext, message));
                    Log.e("main", "登录聊天服务器失败！" + message);
                }
            });
        }
    }

    /**
     * Marks the user online with is_online=1; the reply is ignored in every case.
     */
    private void setUserOnline() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SET_LINE_STATE)
                .addParam("is_online", "1")
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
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
     * Requests a login SMS code for the trimmed number with type 3. On success the server message
     * is shown and a TimerUtil countdown starts on the code button from the UI thread.
     */
    private void sendMessage() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_LOGIN_CODE)
                .addParam("mobile", edtLoginAccount.getText().toString().trim())
                .addParam("type", 3)
                .post()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new TimerUtil(tvLoginGetCode).timers();
                            }
                        });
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
