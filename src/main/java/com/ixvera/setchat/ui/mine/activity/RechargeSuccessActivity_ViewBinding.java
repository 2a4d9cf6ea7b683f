/*
 * Hooks the two buttons of the recharge-success layout to the activity's onViewClicked and
 * detaches them in unbind. Because no activity fields are assigned, the private click-view slots
 * are the only references to the buttons. Binding needs both ids in the source view, and unbind
 * can run only once.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class RechargeSuccessActivity_ViewBinding implements Unbinder {
    private RechargeSuccessActivity target;

    /**
     * Kept only so that unbind can remove the listener, since the activity has no field for this
     * button.
     */
    private View btnWithdrawalClickView;
    private View btnFinishClickView;

    public RechargeSuccessActivity_ViewBinding(RechargeSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RechargeSuccessActivity_ViewBinding(final RechargeSuccessActivity target, View source) {
        this.target = target;

        View view;
        // Looked up untyped, since the view is used only as a click source and is never cast.
        view = Utils.findRequiredView(source, R.id.btn_withdrawal, "method 'onViewClicked'");
        btnWithdrawalClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
        btnFinishClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Removing the listeners drops the activity reference that each anonymous listener
        // captures.
        btnWithdrawalClickView.setOnClickListener(null);
        btnWithdrawalClickView = null;
        btnFinishClickView.setOnClickListener(null);
        btnFinishClickView = null;
    }
}
