/*
 * Wires WithdrawalActivity's eight bound views from the decor view or a given root. Clicks on the
 * back, withdraw, wx and bao views go to onViewClicked, which branches on the clicked view's id.
 * Each of those four views is also kept in its own field so unbind can detach its listener after
 * the target's fields are nulled. A lookup that fails throws immediately, so the layout must
 * contain every id, and unbind works once and throws on a repeat.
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

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  private View viewBack;

  private View viewWithdrawal;

  private View viewWx;

  private View viewBao;

  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    // The local view variable is reused for each clickable view, so each private field must be
    // assigned right after the cast and before the next findRequiredView overwrites it.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    viewBack = view;
    // Each listener forwards the clicked view itself, and its id picks the branch in
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdrawal, "field 'btnWithdrawal' and method 'onViewClicked'");
    target.btnWithdrawal = Utils.castView(view, R.id.btn_withdrawal, "field 'btnWithdrawal'", Button.class);
    viewWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewLine is kept as a plain View, so no type cast is checked for it.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wx, "field 'rlWx' and method 'onViewClicked'");
    target.rlWx = Utils.castView(view, R.id.rl_wx, "field 'rlWx'", RelativeLayout.class);
    viewWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBao = Utils.findRequiredViewAsType(source, R.id.iv_bao, "field 'ivBao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_bao, "field 'rlBao' and method 'onViewClicked'");
    target.rlBao = Utils.castView(view, R.id.rl_bao, "field 'rlBao'", RelativeLayout.class);
    viewBao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawalActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.btnWithdrawal = null;
    target.viewLine = null;
    target.rvView = null;
    target.ivWx = null;
    target.rlWx = null;
    target.ivBao = null;
    target.rlBao = null;

    // Clearing the listeners releases the anonymous classes, which each capture the target
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWithdrawal.setOnClickListener(null);
    viewWithdrawal = null;
    viewWx.setOnClickListener(null);
    viewWx = null;
    viewBao.setOnClickListener(null);
    viewBao = null;
  }
}
