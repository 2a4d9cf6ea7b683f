/*
 * Lets a user who signed in through WeChat attach a phone number and password to the account, then
 * completes the login. Clicks on the back, get-code, eye and confirm views all go to
 * onViewClicked, which checks the fields and then calls getCode or goBind; both post form requests
 * through BaseOkHttpClient. A successful bind reply goes to loginState. That method either opens
 * the profile screen or signs in to the EMClient chat service, caches the user in
 * MyApplication.mPreferenceProvider and LoginCheckUtils, and opens MainActivity. The WeChat ids
 * come from the launching intent's "wx_unionid" and "openid" extras.
 */
package com.ixvera.setchat.ui.login;

import android.os.Bundle;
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
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.setchat.MainActivity;
import com.ixvera.setchat.MyApplication;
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

import java.io.IOException;

import okhttp3.Call;

/**
 **  描述：微信绑定手机号
 */
public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edt_phone)
    EditText etLoginPhone;
    @BindView(R.id.edt_code)
    EditText etLoginCode;
    @BindView(R.id.tv_login_get_code)
    TextView tvGetCode;
    @BindView(R.id.edt_password)
    EditText edtConfirmNewPassword;
    @BindView(R.id.iv_login_eye)
    ImageView ivLoginEye;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * True while the password field masks its text; each eye click applies the opposite mode and
     * then flips this flag.
     */
    private boolean isEyePassword = true;

    @Override
    protected void initData() {
        StatusBarUtils.setStatusBarColor(mContext, R.color.transparent);
    }


    @OnClick({R.id.iv_back, R.id.tv_login_get_code, R.id.iv_login_eye, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Read once on every click; the emptiness checks below use this untrimmed text, while the
        // requests send trimmed values.
        String phone = etLoginPhone.getText().toString();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login_get_code:
                if (phone.isEmpty()) {
                    ToastUtils.show(mContext, "请输入手机号");
                    return;
                }
                getCode();
                break;
            case R.id.iv_login_eye:
                // In the masked state, show the text and switch to the login_no_eye icon;
                // otherwise mask it again and show the login_eye icon.
                if (isEyePassword) {
                    //设置成可见的
                    ivLoginEye.setImageResource(R.mipmap.login_no_eye);
                    edtConfirmNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //设置成隐藏的
                    ivLoginEye.setImageResource(R.mipmap.login_eye);
                    edtConfirmNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isEyePassword = !isEyePassword;
                String content = edtConfirmNewPassword.getText().toString();
                // Puts the cursor back at the end of the password after its display mode changes.
                edtConfirmNewPassword.setSelection(content.length());
                break;
            case R.id.tv_sure:
                String code = etLoginCode.getText().toString();
                // Checks run in the order phone, code, password, and the first failure shows its
                // hint and stops, so only one message appears per click.
                if (phone.isEmpty()) {
                    ToastUtils.show(mContext, "请输入手机号");
                    return;
                }
                if (code.isEmpty()) {
                    ToastUtils.show(mContext, "请输入验证码");
                    return;
                }

                // A true result from InputCheckUtil.filterSymNum rejects the password and blocks
                // the bind.
                if (InputCheckUtil.filterSymNum(edtConfirmNewPassword.getText().toString())) {
                    toast("请输入密码(6~12位字母和数字)");
                    return;
                }
                goBind();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Asks the server to send a code to the trimmed phone number with type 5; the countdown on
        // tvGetCode starts only after a success reply.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_LOGIN_CODE)
                .addParam("mobile", etLoginPhone.getText().toString().trim())
                .addParam("type", 5)
                .post()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        // The countdown changes tvGetCode, so it is posted to the main thread
                        // whatever thread delivers this callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new TimerUtil(tvGetCode).timers();
                            }
                        });

                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(e.getMessage());
                    }
                });
    }


    /**
     * 去绑定
     */
    private void goBind() {
        // Sends the trimmed phone, code and password together with the WeChat ids from the intent;
        // getStringExtra yields null when an extra is missing.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.BIND_PHONE)
                .addParam("mobile", etLoginPhone.getText().toString().trim())
                .addParam("code", etLoginCode.getText().toString().trim())
                .addParam("password", edtConfirmNewPassword.getText().toString().trim())
                .addParam("wx_unionid", getIntent().getStringExtra("wx_unionid"))
                .addParam("openId", getIntent().getStringExtra("openid"))
                .addParam("type", 5)
                .post()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Both the reply data and its message are passed on, because loginState
                        // chooses the next screen from the message text.
                        loginState(data, msg);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(e.getMessage());
                    }
                });
    }


    private void loginState(String data, String msg) {
        // Only this exact message leads to EditPersonInfoActivity, with data taken as the bare
        // user id under "userId"; this screen stays open and no chat login happens.
        if (msg.equals("请完善信息")) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", data);
            MyApplication.openActivity(mContext, EditPersonInfoActivity.class, bundle);

        } else {
            // Otherwise data is JSON whose "userinfo" node holds the user, and its id forms the
            // chat login name; for example, id 42 gives "jiliao42".
            UserInfoBean infoBean = JSONUtils.jsonString2Bean(JSONUtils.getNoteJson(data, "userinfo"), UserInfoBean.class);

            EMClient.getInstance().login("jiliao" + infoBean.getId(), "IM_PASSWORD_PLACEHOLDER", new EMCallBack() {
                @Override
                public void onSuccess() {
                    // ** 第一次登录或者之前logout后，加载所有本地群和回话
                    // ** manually load all local groups and
                    // conversations in case we are auto login
                    EMClient.getInstance().groupManager().loadAllGroups();
                    // The cached user data below is written only after the chat login succeeds, so
                    // a failed chat login leaves nothing stored.
                    EMClient.getInstance().chatManager().loadAllConversations();
                    //获取User数据缓存
                    MyApplication.mPreferenceProvider.setUId(infoBean.getId() + "");
                    //是否认证
                    MyApplication.mPreferenceProvider.setIsCert(infoBean.getIs_con() == 1);
                    //Token值
                    MyApplication.mPreferenceProvider.setToken(infoBean.getUser_token());
                    //头像
                    MyApplication.mPreferenceProvider.setMySelfImHead(infoBean.getHead_img());
                    // Copies id into user_id before saving, so the stored bean carries both
                    // fields.
                    infoBean.setUser_id(infoBean.getId());
                    LoginCheckUtils.saveUserInfo(infoBean);
                    //初始化长连接
                    MyApplication.webSocketClient();

                    // MainActivity is opened first, and then AppManager finishes the activities it
                    // tracks.
                    MyApplication.openActivity(mContext, MainActivity.class);
                    AppManager.getInstance().finishAllActivity();
                }

                @Override
                public void onError(final int code, final String message) {
                    // The toast is posted to the main thread because this SDK callback may arrive
                    // on another thread; the user stays on this screen and can try again.
                    runOnUiThread(() -> ToastUtils.show(mContext, message));
                    Log.e("main", "登录聊天服务器失败！" + message);
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });

        }
    }

    @Override
    public int getLayoutId() {
        // The layout whose view ids BindPhoneActivity_ViewBinding looks up.
        return R.layout.activity_bind_phone;
    }


}
