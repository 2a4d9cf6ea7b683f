/*
 * Binds the five views ProfitActivity uses (one RecyclerView and four TextViews) from a root view
 * into the activity's fields, and clears them on unbind. The one-argument constructor takes the
 * activity window's decor view as that root. findRequiredViewAsType fails when an id is absent
 * from the root or its view has another type.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class ProfitActivity_ViewBinding implements Unbinder {
  private ProfitActivity target;

  public ProfitActivity_ViewBinding(ProfitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfitActivity_ViewBinding(ProfitActivity target, View source) {
    this.target = target;

    target.rcvView = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcvView'", RecyclerView.class);
    target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", TextView.class);
    target.tvMoneyCount = Utils.findRequiredViewAsType(source, R.id.tv_money_count, "field 'tvMoneyCount'", TextView.class);
    target.tvWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal, "field 'tvWithdrawal'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfitActivity target = this.target;
    // unbind works once: it nulls target first, so a second call finds null and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvView = null;
    target.tvPersonCount = null;
    target.tvMoneyCount = null;
    target.tvWithdrawal = null;
    target.tvInvite = null;
  }
}
