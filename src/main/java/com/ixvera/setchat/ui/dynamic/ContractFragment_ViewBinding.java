/*
 * Fills ContractFragment's three view fields by id from a root view, and clears them again on
 * unbind. findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.ixvera.setchat.ui.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContractFragment_ViewBinding implements Unbinder {
  private ContractFragment target;

  public ContractFragment_ViewBinding(ContractFragment target, View source) {
    this.target = target;

    target.srlContract = Utils.findRequiredViewAsType(source, R.id.srl_contract, "field 'srlContract'", SmartRefreshLayout.class);
    target.rlvContract = Utils.findRequiredViewAsType(source, R.id.rlv_contract, "field 'rlvContract'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is kept so the fields can still be cleared after target is set to null. A
    // second unbind call throws because target is already null.
    ContractFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.srlContract = null;
    target.rlvContract = null;
    target.llytNoData = null;
  }
}
