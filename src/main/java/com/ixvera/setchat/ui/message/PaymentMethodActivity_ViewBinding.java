/*
 * Binds PaymentMethodActivity's four fields to views by id. There are no click bindings here; the
 * button's listener is set in the activity itself. unbind nulls the fields and fails if it is
 * called twice.
 */
package com.ixvera.setchat.ui.message;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class PaymentMethodActivity_ViewBinding implements Unbinder {
    private PaymentMethodActivity target;

    /**
     * Searches the whole window's decor view, so any view in the activity's content can be found
     * by id.
     */
    public PaymentMethodActivity_ViewBinding(PaymentMethodActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaymentMethodActivity_ViewBinding(PaymentMethodActivity target, View source) {
        this.target = target;

        // Bound as a plain View, so no type check is done for this field.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.ivBao = Utils.findRequiredViewAsType(source, R.id.iv_bao, "field 'ivBao'", ImageView.class);
        target.btnWithdrawal = Utils.findRequiredViewAsType(source, R.id.btn_withdrawal, "field 'btnWithdrawal'", Button.class);
    }

    @Override
    public void unbind() {
        PaymentMethodActivity target = this.target;
        // Guards against a repeated unbind, since the target reference is cleared right after.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewLine = null;
        target.tvMoney = null;
        target.ivBao = null;
        target.btnWithdrawal = null;
    }
}
