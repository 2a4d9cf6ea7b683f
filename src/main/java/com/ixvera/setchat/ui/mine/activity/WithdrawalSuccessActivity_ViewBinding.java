/*
 * Wires the withdrawal and finish buttons of a withdrawal-success screen to the activity's
 * onViewClicked handler. Both clicks arrive in that one method, which tells them apart by the view
 * it is given. The one-argument constructor binds against the window's decor view, and unbind
 * undoes the wiring and may run only once.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class WithdrawalSuccessActivity_ViewBinding implements Unbinder {
  private WithdrawalSuccessActivity target;

  /**
   * Kept so unbind can detach the listener, since the activity itself holds no field for this
   * button.
   */
  private View btnWithdrawalView;

  private View btnFinishView;

  @UiThread
  public WithdrawalSuccessActivity_ViewBinding(WithdrawalSuccessActivity target) {
    // The decor view covers the whole window, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalSuccessActivity_ViewBinding(final WithdrawalSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_withdrawal, "method 'onViewClicked'");
    btnWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here instead of failing later on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnWithdrawalView.setOnClickListener(null);
    btnWithdrawalView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
