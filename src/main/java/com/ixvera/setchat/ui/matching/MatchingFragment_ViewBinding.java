/*
 * Binds the six views of the matching-earnings fragment by id into its fields and sends taps on
 * the money button to click(). Only the two-argument constructor exists, so the caller must pass
 * the fragment's root view. unbind clears the fields, detaches that one listener, and throws if it
 * is called a second time.
 */
package com.ixvera.setchat.ui.matching;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class MatchingFragment_ViewBinding implements Unbinder {
  private MatchingFragment target;

  /**
   * Kept because unbind clears target.btnMatchMoney before it removes the listener through this
   * view.
   */
  private View btnMatchMoneyClick;

  public MatchingFragment_ViewBinding(final MatchingFragment target, View source) {
    this.target = target;

    target.tvMatchNvOrders = Utils.findRequiredViewAsType(source, R.id.tv_match_nv_orders, "field 'tvMatchNvOrders'", TextView.class);
    target.tvMatchNvMoney = Utils.findRequiredViewAsType(source, R.id.tv_match_nv_money, "field 'tvMatchNvMoney'", TextView.class);
    target.rlvMatchingMoney = Utils.findRequiredViewAsType(source, R.id.rlv_matching_money, "field 'rlvMatchingMoney'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_match_money, "field 'btnMatchMoney' and method 'click'");
    target.btnMatchMoney = Utils.castView(view, R.id.btn_match_money, "field 'btnMatchMoney'", Button.class);
    btnMatchMoneyClick = view;
    // Debounced, so a quick double tap calls click() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    target.tvMatchTitle = Utils.findRequiredViewAsType(source, R.id.tv_match_title, "field 'tvMatchTitle'", TextView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MatchingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any later unbind hit the check above and throw.
    this.target = null;

    target.tvMatchNvOrders = null;
    target.tvMatchNvMoney = null;
    target.rlvMatchingMoney = null;
    target.btnMatchMoney = null;
    target.tvMatchTitle = null;
    target.llytNoData = null;

    // Detaching the listener stops a late tap from calling click() on a fragment whose views are
    // already cleared.
    btnMatchMoneyClick.setOnClickListener(null);
    btnMatchMoneyClick = null;
  }
}
