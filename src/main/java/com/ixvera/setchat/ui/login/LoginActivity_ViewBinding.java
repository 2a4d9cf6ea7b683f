/*
 * Wires LoginActivity to its layout. The constructor looks up each required view under the source
 * view and assigns the activity's field. Each clickable view gets its own
 * DebouncingOnClickListener that forwards to target.click. The ten view7f0904d3-style fields keep
 * those clicked views so unbind can detach the listeners. unbind also nulls every field on the
 * activity and may run only once.
 */
package com.ixvera.setchat.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; a null value here marks the bindings as already cleared.
     */
    private LoginActivity target;

    /**
     * Each of these view fields holds one clicked view, in the order bound below, so its listener
     * can be removed in unbind.
     */
    private View view7f0904d3;

    private View view7f0904d4;

    private View view7f0904d2;

    private View view7f090526;

    private View view7f0904ab;

    private View view7f0901a0;

    private View view7f090569;

    private View view7f090515;

    private View view7f0901eb;

    private View view7f0901b3;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the activity window's decor view as the root for every lookup, so the content must
        // already be in the window, since every lookup is required.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The two EditTexts only fill fields and get no click listener.
        target.edtLoginAccount = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtLoginAccount'", EditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
        // findRequiredView fails when the id is absent; the description names the field and method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.tv_login_get_code, "field 'tvLoginGetCode' and method 'click'");
        // castView checks that the found view has the field's type, using the same id and name in
        // its message.
        target.tvLoginGetCode = Utils.castView(view, R.id.tv_login_get_code, "field 'tvLoginGetCode'", TextView.class);
        view7f0904d3 = view;
        // The debouncing listener drops a repeat tap that arrives before it re-enables, so a quick
        // double tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to the same click method, which branches on v's id.
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType' and method 'click'");
        target.tvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
        view7f0904d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'click'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        view7f0904d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'click'");
        target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
        view7f090526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_psd, "field 'tvForgetPsd' and method 'click'");
        target.tvForgetPsd = Utils.castView(view, R.id.tv_forget_psd, "field 'tvForgetPsd'", TextView.class);
        view7f0904ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_login_by_wchat, "field 'imgLoginByWchat' and method 'click'");
        target.imgLoginByWchat = Utils.castView(view, R.id.img_login_by_wchat, "field 'imgLoginByWchat'", ImageView.class);
        view7f0901a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agree, "field 'tvUserAgree' and method 'click'");
        target.tvUserAgree = Utils.castView(view, R.id.tv_user_agree, "field 'tvUserAgree'", TextView.class);
        view7f090569 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'click'");
        target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
        view7f090515 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_eye, "field 'ivLoginEye' and method 'click'");
        target.ivLoginEye = Utils.castView(view, R.id.iv_login_eye, "field 'ivLoginEye'", ImageView.class);
        view7f0901eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Last of the ten clicked views, matching the ids listed in the activity's @OnClick.
        view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'click'");
        target.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
        view7f0901b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied and then cleared, so a second call finds null and throws instead of
        // running twice.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references into the view tree.
        target.edtLoginAccount = null;
        target.edtPassword = null;
        target.tvLoginGetCode = null;
        target.tvLoginType = null;
        target.tvLogin = null;
        target.tvRegist = null;
        target.tvForgetPsd = null;
        target.imgLoginByWchat = null;
        target.tvUserAgree = null;
        target.tvPrivacy = null;
        target.ivLoginEye = null;
        target.ivAgree = null;

        // Listeners are removed from the stored views before those references go, so the views no
        // longer call back into the activity.
        view7f0904d3.setOnClickListener(null);
        view7f0904d3 = null;
        view7f0904d4.setOnClickListener(null);
        view7f0904d4 = null;
        view7f0904d2.setOnClickListener(null);
        view7f0904d2 = null;
        view7f090526.setOnClickListener(null);
        view7f090526 = null;
        view7f0904ab.setOnClickListener(null);
        view7f0904ab = null;
        view7f0901a0.setOnClickListener(null);
        view7f0901a0 = null;
        view7f090569.setOnClickListener(null);
        view7f090569 = null;
        view7f090515.setOnClickListener(null);
        view7f090515 = null;
        view7f0901eb.setOnClickListener(null);
        view7f0901eb = null;
        view7f0901b3.setOnClickListener(null);
        view7f0901b3 = null;
    }
}
