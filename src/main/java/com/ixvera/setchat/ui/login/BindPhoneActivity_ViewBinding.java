/*
 * Connects BindPhoneActivity's @BindView fields to the views of its layout and routes clicks on
 * the back, get-code, eye and confirm views to onViewClicked. The constructor fills the fields and
 * installs the listeners. unbind later clears both, and it may run only once.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private BindPhoneActivity target;

    /**
     * The four clickable views are kept so that unbind can detach their listeners.
     */
    private View view7f0901bb;
    private View view7f0904d3;
    private View view7f0901eb;
    private View view7f090555;

    /**
     * Binds against the window's decor view, so the activity's content must already be set when
     * this runs.
     */
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the quoted text names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view7f0901bb = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on one of
        // these views does not call onViewClicked twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are found and cast in a single call and are not kept here.
        target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'etLoginPhone'", EditText.class);
        target.etLoginCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'etLoginCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_login_get_code, "field 'tvGetCode'", TextView.class);
        view7f0904d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtConfirmNewPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_login_eye, "field 'ivLoginEye' and method 'onViewClicked'");
        target.ivLoginEye = Utils.castView(view, R.id.iv_login_eye, "field 'ivLoginEye'", ImageView.class);
        view7f0901eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        view7f090555 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.etLoginPhone = null;
        target.etLoginCode = null;
        target.tvGetCode = null;
        target.edtConfirmNewPassword = null;
        target.ivLoginEye = null;
        target.tvSure = null;

        // Detaching the listeners stops the views from calling into the activity after unbinding.
        view7f0901bb.setOnClickListener(null);
        view7f0901bb = null;
        view7f0904d3.setOnClickListener(null);
        view7f0904d3 = null;
        view7f0901eb.setOnClickListener(null);
        view7f0901eb = null;
        view7f090555.setOnClickListener(null);
        view7f090555 = null;
    }
}
