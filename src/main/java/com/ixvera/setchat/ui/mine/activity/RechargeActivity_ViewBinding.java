/*
 * Wires RechargeActivity's layout views into its fields and routes clicks on four views to its
 * single onViewClicked handler, then undoes both in unbind. The constructor looks up each id in
 * the source view and casts it when a typed field needs it. It also keeps its own reference to
 * every clickable view, so unbind can detach the listeners after the activity fields are nulled.
 * Every id must be present in the source hierarchy, because ButterKnife's findRequiredView throws
 * when a view is missing. unbind can run only once.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and also serves as the flag that shows whether the bindings are still
     * live.
     */
    private RechargeActivity target;

    /**
     * These click-view slots are separate from the activity fields: rl_wx and rl_bao have no
     * activity field, so these slots are the only handles unbind has to them.
     */
    private View rlBackClickView;
    private View btnWithdrawalClickView;
    private View rlWxClickView;
    private View rlBaoClickView;

    public RechargeActivity_ViewBinding(RechargeActivity target) {
        // Binding against the window's decor view covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackClickView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that follow one another too
        // quickly, so a rapid double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same method, so the activity must tell them apart by
                // the id of the view it receives.
                target.onViewClicked(p0);
            }
        });
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
        target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
        target.ivBao = Utils.findRequiredViewAsType(source, R.id.iv_bao, "field 'ivBao'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_withdrawal, "field 'btnWithdrawal' and method 'onViewClicked'");
        target.btnWithdrawal = Utils.castView(view, R.id.btn_withdrawal, "field 'btnWithdrawal'", Button.class);
        btnWithdrawalClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rl_wx is bound only for its click, so the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.rl_wx, "method 'onViewClicked'");
        rlWxClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bao, "method 'onViewClicked'");
        rlBaoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // A second unbind fails loudly instead of dereferencing the already-nulled click views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views of a hierarchy it no longer
        // uses.
        target.rlBack = null;
        target.viewLine = null;
        target.rvView = null;
        target.ivWx = null;
        target.ivBao = null;
        target.btnWithdrawal = null;

        // Each anonymous listener captures the activity, so removing the listeners releases those
        // references from the views.
        rlBackClickView.setOnClickListener(null);
        rlBackClickView = null;
        btnWithdrawalClickView.setOnClickListener(null);
        btnWithdrawalClickView = null;
        rlWxClickView.setOnClickListener(null);
        rlWxClickView = null;
        rlBaoClickView.setOnClickListener(null);
        rlBaoClickView = null;
    }
}
