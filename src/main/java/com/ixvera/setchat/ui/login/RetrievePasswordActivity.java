/*
 * Drives the forgotten-password screen. onViewClicked dispatches by view id to closing the screen,
 * toggling password masking, requesting a code, or submitting. A code is requested from the same
 * GET_LOGIN_CODE endpoint as registration, but with type 2, and the button countdown starts only
 * when that request succeeds. confirm checks the fields locally, posts the phone, new password and
 * code to PWD_FORGET, and closes the screen once the server accepts.
 */
package com.ixvera.setchat.ui.login;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.InputCheckUtil;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.utils.TimerUtil;

import java.io.IOException;

import okhttp3.Call;

public class RetrievePasswordActivity extends BaseActivity {
    /**
     * Bound by ButterKnife from the layout ids. The names follow the registration screen:
     * edtRegisterAccount holds the phone, and edtConfirmNewPassword is the single password field
     * bound here.
     */
    @BindView(R.id.edt_phone)
    EditText edtRegisterAccount;
    @BindView(R.id.edt_code)
    EditText edtVerificationCode;
    @BindView(R.id.tv_login_get_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.edt_password)
    EditText edtConfirmNewPassword;
    @BindView(R.id.iv_login_eye)
    ImageView ivLoginEye;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * The eye branch reads this before flipping it. While it is false, a tap applies
     * PasswordTransformationMethod and shows login_eye; while it is true, a tap reveals the text
     * and shows login_no_eye.
     */
    private boolean isEyePassword = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected void initData() {
        // Only the status bar is set up here; everything else starts from clicks.
        StatusBarUtils.setStatusBarColor(mContext, R.color.transparent);
    }

    @OnClick({R.id.iv_back, R.id.iv_login_eye, R.id.tv_login_get_code, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Dispatches by view id. Each id listed in the OnClick annotation has its own branch here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_login_eye:
                if (isEyePassword) {
                    ivLoginEye.setImageResource(R.mipmap.login_no_eye);
                    edtConfirmNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivLoginEye.setImageResource(R.mipmap.login_eye);
                    edtConfirmNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Flipped after the branch, so the branch acts on the state from before the tap.
                isEyePassword = !isEyePassword;
                //切换后将光标设置到最后
                String text = edtConfirmNewPassword.getText().toString();
                // Puts the cursor after the last character, for example at 8 for an
                // eight-character password, so typing continues at the end.
                edtConfirmNewPassword.setSelection(text.length());
                break;
            case R.id.tv_login_get_code://发送验证码
                // The empty and format checks gate the code request, and sendMessage reads the
                // phone field again itself.
                if (TextUtils.isEmpty(edtRegisterAccount.getText().toString().trim())) {
                    toast("请输入手机号");
                } else {
                    if (!InputCheckUtil.checkPhoneNum(edtRegisterAccount.getText().toString().trim())) {
                        toast("请输入正确格式的手机号");
                    } else {
                        sendMessage();
                    }
                }
                break;
            case R.id.tv_sure:
                confirm();
                break;
            default:
                break;
        }
    }

    /**
     * Same flow as registration, except that type 2 marks the code as a password reset. The server
     * message is toasted on success and on error, and only success starts the TimerUtil countdown
     * on tvGetVerificationCode.
     */
    private void sendMessage() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_LOGIN_CODE)
                .addParam("mobile", edtRegisterAccount.getText().toString().trim())
                .addParam("type", 2)//1注册 2忘记密码
                .post().build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        // runOnUiThread is used because the countdown updates a view from inside
                        // the network callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new TimerUtil(tvGetVerificationCode).timers();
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
     * Stops at the first failing check with a single toast: empty phone, empty code, empty
     * password, then a password rejected by filterSymNum. No agreement flag is involved here.
     */
    private void confirm() {
        String phone = edtRegisterAccount.getText().toString().trim();
        String code = edtVerificationCode.getText().toString().trim();
        String password = edtConfirmNewPassword.getText().toString().trim();

        if (StringUtils.isEmpty(phone)) {
            toast(getString(R.string.iphone_number_not_null));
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
        // A true result rejects the password; the toast asks for 6 to 12 letters and digits.
        if(InputCheckUtil.filterSymNum(password)){
            toast("请输入密码(6~12位字母和数字)");
            return;
        }
        // Posts the phone, password and code without a type. On success the server message is
        // shown and the screen closes; on error the message is shown and the input stays for
        // correction.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PWD_FORGET)
                .addParam("mobile", phone)
                .addParam("password", password)
                .addParam("code", code)
                .post().build()
                .enqueue(this, new BaseCallBack<String>() {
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
