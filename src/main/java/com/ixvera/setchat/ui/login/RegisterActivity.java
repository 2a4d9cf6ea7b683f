/*
 * Drives the phone registration screen. Taps arrive through onViewClicked, which either changes
 * local UI state (password masking, the agreement tick) or starts one of three POST requests. A
 * verification code is requested with type 1. The phone, code and password are posted to the
 * register endpoint only after local checks and the agreement flag pass. A successful response is
 * parsed into a UserInfoBean and used to log in to EMClient. Only after that login succeeds are
 * the id, token and profile fields stored, the socket started and EditPersonInfoActivity opened.
 * The agreement links fetch text from the server and show it in NormalWebViewActivity.
 */
package com.ixvera.setchat.ui.login;

import android.os.Bundle;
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

import com.ixvera.commoncore.utils.InputCheckUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.ToastUtils;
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

import java.io.IOException;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity {

    private static final String TAG = "RegisterActivity_TAG";
    /**
     * These fields are filled by RegisterActivity_ViewBinding from the layout id in each
     * annotation. A field name does not always match its id; for example, tvLogin is bound to
     * tv_register.
     */
    @BindView(R.id.edt_phone)
    EditText edtRegisterAccount;
    @BindView(R.id.edt_code)
    EditText edtVerificationCode;
    @BindView(R.id.tv_login_get_code)
    TextView tvLoginGetCode;
    @BindView(R.id.edt_password)
    EditText edtRegisterPassword;
    @BindView(R.id.iv_login_eye)
    ImageView ivLoginEye;
    @BindView(R.id.tv_register)
    TextView tvLogin;
    @BindView(R.id.tv_go_login)
    TextView tvGoLogin;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.tv_user_agree)
    TextView tvUserAgree;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;


    /**
     * The eye branch reads this before flipping it. While it is true, a tap reveals the password
     * with HideReturnsTransformationMethod and shows login_no_eye; while it is false, a tap masks
     * the password again.
     */
    private boolean isEyePassword = true;
    /**
     * Starts unticked, so register() refuses to submit until the user taps iv_agree once. Each tap
     * flips this flag and swaps the icon.
     */
    private boolean isAgree = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {

        // Only the status bar is set up here; all requests start from clicks.
        StatusBarUtils.setStatusBarColor(mContext, R.color.transparent);

    }


    /**
     * One handler serves every view listed in the annotation and tells them apart by id. iv_back
     * and tv_go_login share the same branch, so both just finish this screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_login_get_code, R.id.iv_login_eye, R.id.tv_register, R.id.tv_go_login,
            R.id.iv_agree, R.id.tv_user_agree, R.id.tv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
            case R.id.tv_go_login:
                finish();
                break;
            case R.id.tv_login_get_code://发送验证码
                // The phone is checked first for emptiness and then with
                // InputCheckUtil.checkPhoneNum, each with its own toast. sendMessage runs only
                // when both checks pass, and it reads the field again itself.
                if (TextUtils.isEmpty(edtRegisterAccount.getText().toString().trim())) {
                    toast("请输入手机号");
                } else {
                    if (!InputCheckUtil.checkPhoneNum(edtRegisterAccount.getText().toString().trim())) {
                        toast("请输入正确的手机号");
                    } else {
                        sendMessage();
                    }
                }
                break;
            case R.id.iv_login_eye:
                if (isEyePassword) {
                    ivLoginEye.setImageResource(R.mipmap.login_no_eye);
                    edtRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivLoginEye.setImageResource(R.mipmap.login_eye);
                    edtRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The flag flips after the branch, so the branch above acts on the state from
                // before the tap.
                isEyePassword = !isEyePassword;
                //切换后将光标设置到最后
                String text = edtRegisterPassword.getText().toString();
                // Moves the cursor to the end after switching; for a seven-character password the
                // selection becomes 7, so typing continues after the existing text.
                edtRegisterPassword.setSelection(text.length());
                break;
            case R.id.iv_agree://是否同意
                // The flag is flipped first, so the icon below shows the new state.
                isAgree = !isAgree;
                if (isAgree) {
                    ivAgree.setImageResource(R.mipmap.login_select);
                } else {
                    ivAgree.setImageResource(R.mipmap.login_no_select);
                }
                break;
            case R.id.tv_register://注册
                register();
                break;
            case R.id.tv_user_agree:
                // The first argument is the agreement name sent to the server. The second only
                // picks the viewer title: 0 for the user agreement, 1 for the privacy policy.
                getPrivacyAgreement("user_agreement", 0);
                break;
            case R.id.tv_privacy:
                getPrivacyAgreement("privacy_agreement", 1);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the trimmed phone with type 1 to GET_LOGIN_CODE. The server message is toasted on
     * success and on error, but only success starts the countdown on the get-code button.
     */
    private void sendMessage() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_LOGIN_CODE)
                .addParam("mobile", edtRegisterAccount.getText().toString().trim())
                .addParam("type", 1)//1注册 2忘记密码
                .post().build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        // The countdown is created inside runOnUiThread because it changes
                        // tvLoginGetCode, a view, and the callback is not assumed to run on the
                        // main thread.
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

    /**
     * Checks run in a fixed order and stop at the first failure with a single toast: empty phone,
     * bad phone format, empty code, empty password, password rejected by filterSymNum, then
     * agreement not ticked. The request is sent only when every check passes.
     */
    private void register() {
        String phone = edtRegisterAccount.getText().toString().trim();
        String code = edtVerificationCode.getText().toString().trim();
        String password = edtRegisterPassword.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            toast(getString(R.string.iphone_number_not_null));
            return;
        }
        if (!InputCheckUtil.checkPhoneNum(phone)) {
            toast("请输入正确的手机号");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            toast(getString(R.string.verification_code_not_null));
            return;
        }
        if (StringUtils.isEmpty(password)) {
            toast(getString(R.string.password_not_null));
            return;
        }
        // A true result from filterSymNum rejects the password; the toast asks for 6 to 12 letters
        // and digits.
        if (InputCheckUtil.filterSymNum(password)) {
            toast("请输入密码(6~12位字母和数字)");
            return;
        }

        // The agreement check comes last, so input errors are still reported while the box is
        // unticked.
        if (!isAgree) {
            toast("请同意用户注册协议和隐私政策");
            return;
        }
        // Sends the phone and type 1 used for the code request, together with the code and
        // password. On success the raw data string goes to registerMsg; on an error the server
        // message is toasted.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.REGISTER_PHONE)
                .addParam("mobile", phone)
                .addParam("code", code)
                .addParam("password", password)
                .addParam("type", 1)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        registerMsg(data);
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

    /**
     * Takes the userinfo node from the response data and maps it to UserInfoBean.
     */
    private void registerMsg(String data) {
        String userInfoJson = JSONUtils.getNoteJson(data,"userinfo");
        UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(userInfoJson,UserInfoBean.class);

        String passwordHx = "IM_PASSWORD_PLACEHOLDER";
        // The IM account name is jiliao followed by the numeric id; for example, id 42 logs in as
        // jiliao42. Nothing is stored locally until this login succeeds, and on failure the screen
        // stays open.
        EMClient.getInstance().login("jiliao"+userInfoBean.getId(), passwordHx, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded right after login, before any user data is
                // stored.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                MyApplication.mPreferenceProvider.setUId(userInfoBean.getId() + "");
                // Stored as a boolean: is_con equal to 1 gives true, and any other value gives
                // false.
                MyApplication.mPreferenceProvider.setIsCert(userInfoBean.getIs_con() == 1);
                MyApplication.mPreferenceProvider.setToken(userInfoBean.getUser_token());
                MyApplication.mPreferenceProvider.setMySelfImHead(userInfoBean.getHead_img());
                // user_id is copied from id before saving, so code that reads either field of the
                // saved bean gets the same value.
                userInfoBean.setUser_id(userInfoBean.getId());

                LoginCheckUtils.saveUserInfo(userInfoBean);
                // The socket starts only after the id and token above have been stored.
                MyApplication.webSocketClient();
                Bundle bundle=new Bundle();
                bundle.putString("userId",String.valueOf(userInfoBean.getId()));
                // The new id is passed as a string under userId. This screen then finishes, so
                // back navigation does not return to the registration form.
                MyApplication.openActivity(mContext, EditPersonInfoActivity.class,bundle);
                finish();
            }

            @Override
            public void onError(final int code, final String message) {
                // The callback is treated as running off the main thread, so the toast is posted
                // through runOnUiThread.
                runOnUiThread(() -> ToastUtils.show(mContext, message));
                Log.e("main", "登录聊天服务器失败！" + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });

    }

    /**
     * Fetches the agreement given by name and opens NormalWebViewActivity with the returned data
     * under url and with isHtmlText set to true. type only chooses the title; a type with no
     * matching branch leaves the title unset.
     */
    private void getPrivacyAgreement(String name, int type) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ALL_AGREEMENT)
                .addParam("name", name)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url",data);
                        bundle.putBoolean("isHtmlText",true);
                        if(type==0){
                            bundle.putString("title","用户注册协议");
                        }else if(type==1){
                            bundle.putString("title","隐私政策");
                        }else if(type==2){
                            bundle.putString("title","充值协议");
                        }
                        MyApplication.openActivity(mContext,NormalWebViewActivity.class,bundle);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }
}
