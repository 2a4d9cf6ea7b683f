/*
 * Wires MyWalletActivity's views: eleven fields are set from required views under the root, and
 * nine views get a click listener that forwards the clicked view to target.onViewClicked, which
 * must tell them apart by id. Each clickable view is also kept in its own view field here so
 * unbind can detach its listener. unbind clears the activity's fields, then removes and forgets
 * every stored listener, so it must run exactly once after binding.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
    private MyWalletActivity target;

    /**
     * These fields hold the clicked views only so unbind can reach them after the activity's own
     * references are cleared; three of them (agreement, recharge, pay details) have no field on
     * the activity at all.
     */
    private View viewTvWithdrawalRecord;

    private View viewTvIncomeDetails;

    private View viewTvWithdrawal;

    private View viewRightTitle;

    private View viewRtlyBao;

    private View viewIvAgree;

    private View viewTvWalletAgreement;

    private View viewTvRecharge;

    private View viewTvPayDetails;

    /**
     * Uses the window's decor view as the root, so the activity's content must already be set, or
     * the required lookups below throw.
     */
    public MyWalletActivity_ViewBinding(MyWalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description string only names the
        // field and method in that error. castView then checks the type, so the field and the
        // listener share one lookup.
        view = Utils.findRequiredView(source, R.id.tv_withdrawal_record, "field 'tvWithdrawalRecord' and method 'onViewClicked'");
        target.tvWithdrawalRecord = Utils.castView(view, R.id.tv_withdrawal_record, "field 'tvWithdrawalRecord'", TextView.class);
        viewTvWithdrawalRecord = view;
        // DebouncingOnClickListener drops clicks that come too soon after an earlier one, so a
        // quick double tap on e.g. withdrawal reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are bound by type, with no listener.
        target.tvLowMoney = Utils.findRequiredViewAsType(source, R.id.tv_low_money, "field 'tvLowMoney'", TextView.class);
        target.tvExchangeRate = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rate, "field 'tvExchangeRate'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvDiamonds = Utils.findRequiredViewAsType(source, R.id.tv_diamonds, "field 'tvDiamonds'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_income_details, "field 'tvIncomeDetails' and method 'onViewClicked'");
        target.tvIncomeDetails = Utils.castView(view, R.id.tv_income_details, "field 'tvIncomeDetails'", TextView.class);
        viewTvIncomeDetails = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withdrawal, "field 'tvWithdrawal' and method 'onViewClicked'");
        target.tvWithdrawal = Utils.castView(view, R.id.tv_withdrawal, "field 'tvWithdrawal'", TextView.class);
        viewTvWithdrawal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onViewClicked'");
        target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
        viewRightTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvBaoPhone is display-only, while its container rtlyBao below receives the clicks.
        target.tvBaoPhone = Utils.findRequiredViewAsType(source, R.id.tv_bao_phone, "field 'tvBaoPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rtly_bao, "field 'rtlyBao' and method 'onViewClicked'");
        target.rtlyBao = Utils.castView(view, R.id.rtly_bao, "field 'rtlyBao'", RelativeLayout.class);
        viewRtlyBao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'onViewClicked'");
        target.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
        viewIvAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound for its click only: the activity has no field for tv_wallet_agreement, so the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.tv_wallet_agreement, "method 'onViewClicked'");
        viewTvWalletAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
        viewTvRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay_details, "method 'onViewClicked'");
        viewTvPayDetails = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyWalletActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before anything else, so a second unbind hits the check above and
        // throws instead of touching cleared fields.
        this.target = null;

        // Clears every field set in the constructor, including the clickable ones, so the activity
        // no longer points at the bound views.
        target.tvWithdrawalRecord = null;
        target.tvLowMoney = null;
        target.tvExchangeRate = null;
        target.tvMoney = null;
        target.tvDiamonds = null;
        target.tvIncomeDetails = null;
        target.tvWithdrawal = null;
        target.rightTitle = null;
        target.tvBaoPhone = null;
        target.rtlyBao = null;
        target.ivAgree = null;

        // Each listener is removed before its field is nulled; this needs all nine views to have
        // been bound, which the constructor ensures or throws.
        viewTvWithdrawalRecord.setOnClickListener(null);
        viewTvWithdrawalRecord = null;
        viewTvIncomeDetails.setOnClickListener(null);
        viewTvIncomeDetails = null;
        viewTvWithdrawal.setOnClickListener(null);
        viewTvWithdrawal = null;
        viewRightTitle.setOnClickListener(null);
        viewRightTitle = null;
        viewRtlyBao.setOnClickListener(null);
        viewRtlyBao = null;
        viewIvAgree.setOnClickListener(null);
        viewIvAgree = null;
        viewTvWalletAgreement.setOnClickListener(null);
        viewTvWalletAgreement = null;
        viewTvRecharge.setOnClickListener(null);
        viewTvRecharge = null;
        viewTvPayDetails.setOnClickListener(null);
        viewTvPayDetails = null;
    }
}
