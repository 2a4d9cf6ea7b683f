/*
 * Connects NearFragment to its layout. The constructor looks up the refresh layout, the list and
 * the no-data layout by id in source and stores them in the fragment's fields. unbind sets those
 * fields back to null and works only once.
 */
package com.ixvera.setchat.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearFragment_ViewBinding implements Unbinder {
  private NearFragment target;

  @UiThread
  public NearFragment_ViewBinding(NearFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted text names the field in that error.
    target.srlNear = Utils.findRequiredViewAsType(source, R.id.srl_near, "field 'srlNear'", SmartRefreshLayout.class);
    target.rlvNear = Utils.findRequiredViewAsType(source, R.id.rlv_near, "field 'rlvNear'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlNear = null;
    target.rlvNear = null;
    target.llytNoData = null;
  }
}
