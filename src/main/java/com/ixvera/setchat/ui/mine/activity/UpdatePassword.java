/*
 * Lets the user type a new password twice, each box with its own eye icon that flips it between
 * masked and plain text through toggle. All three clickable views go through onViewClicked, which
 * dispatches on the view id.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.setchat.R;
import com.ixvera.setchat.base.BaseActivity;

/**
 * 修改密码（无人打开；没有对应的修改密码接口，确认键只校验两次输入）
 */
public class UpdatePassword extends BaseActivity {
    @BindView(R.id.edt_login_account)
    EditText edtLoginAccount;
    @BindView(R.id.edt_new_pwd)
    EditText edtNewPwd;
    @BindView(R.id.iv_pwd_visible)
    ImageView ivPwdVisible;
    @BindView(R.id.edt_new_pwd_two)
    EditText edtNewPwdTwo;
    @BindView(R.id.iv_pwd_visible_two)
    ImageView ivPwdVisibleTwo;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initData() {
        initTitle("修改密码");
    }

    @OnClick({R.id.iv_pwd_visible, R.id.iv_pwd_visible_two, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_visible:
                toggle(edtNewPwd, ivPwdVisible);
                break;
            case R.id.iv_pwd_visible_two:
                toggle(edtNewPwdTwo, ivPwdVisibleTwo);
                break;
            case R.id.btn_confirm:
                // Compares the raw text, so surrounding spaces count ("abc " differs from "abc")
                // and two empty boxes count as equal; only a mismatch gives feedback.
                if (!edtNewPwd.getText().toString().equals(edtNewPwdTwo.getText().toString())) {
                    toast("两次输入的密码不一致");
                }
                break;
        }
    }

    /**
     * Reads the current state from the EditText itself rather than a flag. A
     * PasswordTransformationMethod means the text is masked, so it switches to plain text and
     * shows login_eye; anything else switches back to masked with login_no_eye.
     */
    private void toggle(EditText edt, ImageView eye) {
        boolean hidden = edt.getTransformationMethod() instanceof PasswordTransformationMethod;
        edt.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        eye.setImageResource(hidden ? R.mipmap.login_eye : R.mipmap.login_no_eye);
        // Puts the cursor back at the end of the text after the transformation changes, so the
        // user keeps typing where they left off.
        edt.setSelection(edt.length());
    }
}
