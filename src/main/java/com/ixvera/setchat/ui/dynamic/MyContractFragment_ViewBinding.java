/*
 * Butter Knife binding that finds the refresh layout, both RecyclerViews and the no-data layout in
 * the inflated view and assigns them to the fragment's fields. Each lookup is required and fails
 * if the id is missing or the view has another type.
 */
package com.ixvera.setchat.ui.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyContractFragment_ViewBinding implements Unbinder {
  private MyContractFragment target;

  public MyContractFragment_ViewBinding(MyContractFragment target, View source) {
    this.target = target;

    target.srlContract = Utils.findRequiredViewAsType(source, R.id.srl_contract, "field 'srlContract'", SmartRefreshLayout.class);
    target.rlvContract = Utils.findRequiredViewAsType(source, R.id.rlv_contract, "field 'rlvContract'", RecyclerView.class);
    target.rlvSubmitContract = Utils.findRequiredViewAsType(source, R.id.rlv_submit_contract, "field 'rlvSubmitContract'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyContractFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call; afterwards the
    // fragment's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlContract = null;
    target.rlvContract = null;
    target.rlvSubmitContract = null;
    target.llytNoData = null;
  }
}
