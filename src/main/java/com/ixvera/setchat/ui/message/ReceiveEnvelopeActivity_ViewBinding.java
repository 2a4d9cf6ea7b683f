/*
 * Binds ReceiveEnvelopeActivity's eight fields to views by id and attaches debounced listeners to
 * tv_go_money, tv_bacl and iv_back. All three forward to onClick, where the view id selects the
 * action. iv_back gets a listener but has no field, so unbind only removes its listener. The
 * one-argument constructor searches the activity window; the two-argument one searches a given
 * root. unbind nulls every field, detaches all three listeners and throws if it is called a second
 * time.
 */
package com.ixvera.setchat.ui.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ReceiveEnvelopeActivity_ViewBinding implements Unbinder {
    private ReceiveEnvelopeActivity target;

    /**
     * These hold the clickable views so unbind can detach their listeners even though the fields
     * are cleared first.
     */
    private View tvGoMoneyView;
    private View tvBaclView;
    private View ivBackView;

    public ReceiveEnvelopeActivity_ViewBinding(ReceiveEnvelopeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReceiveEnvelopeActivity_ViewBinding(final ReceiveEnvelopeActivity target, View source) {
        this.target = target;

        View view;
        target.rivHead = Utils.findRequiredViewAsType(source, R.id.riv_head, "field 'rivHead'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // The message names both the field and the method, so a missing view reports both bindings
        // that depend on it.
        view = Utils.findRequiredView(source, R.id.tv_go_money, "field 'tvGoMoney' and method 'onClick'");
        target.tvGoMoney = Utils.castView(view, R.id.tv_go_money, "field 'tvGoMoney'", TextView.class);
        tvGoMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bacl, "field 'tvBacl' and method 'onClick'");
        target.tvBacl = Utils.castView(view, R.id.tv_bacl, "field 'tvBacl'", TextView.class);
        tvBaclView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tvReceive'", TextView.class);
        // Only a listener is bound here; the activity has no field for iv_back.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReceiveEnvelopeActivity target = this.target;
        // The first unbind clears target, so any later call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rivHead = null;
        target.tvName = null;
        target.llInfo = null;
        target.tvContent = null;
        target.tvMoney = null;
        target.tvGoMoney = null;
        target.tvBacl = null;
        target.tvReceive = null;

        // Detaching listeners drops the anonymous classes' references to the activity along with
        // the views.
        tvGoMoneyView.setOnClickListener(null);
        tvGoMoneyView = null;
        tvBaclView.setOnClickListener(null);
        tvBaclView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
