/*
 * Fills MoneyListFragment's list, refresh layout and empty-state view from the given root view,
 * with no click bindings, and clears them again on unbind. unbind may run once; a second call
 * throws IllegalStateException.
 */
package com.ixvera.setchat.ui.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoneyListFragment_ViewBinding implements Unbinder {
  private MoneyListFragment target;

  @UiThread
  public MoneyListFragment_ViewBinding(MoneyListFragment target, View source) {
    this.target = target;

    // All three ids must exist with matching view types, or binding throws with the field's name.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy so this.target is nulled first and a repeat call is caught by the check below.
    MoneyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
    target.llytNoData = null;
  }
}
