/*
 * Binds the code input as a field and hooks the submit button to
 * InvitationCodeActivity.onViewClicked() through a debouncing listener. The button has no field of
 * its own. unbind nulls the input field and detaches the listener through the kept view.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class InvitationCodeActivity_ViewBinding implements Unbinder {
    private InvitationCodeActivity target;

    /**
     * The only reference to the submit button, kept so unbind can remove its listener.
     */
    private View view7f090107;

    public InvitationCodeActivity_ViewBinding(InvitationCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InvitationCodeActivity_ViewBinding(final InvitationCodeActivity target, View source) {
        this.target = target;

        View view;
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        view7f090107 = view;
        // Quick repeated taps collapse into one, so a double tap calls onViewClicked once and
        // sends one request rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        InvitationCodeActivity target = this.target;
        // target was cleared by the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtCode = null;

        view7f090107.setOnClickListener(null);
        view7f090107 = null;
    }
}
