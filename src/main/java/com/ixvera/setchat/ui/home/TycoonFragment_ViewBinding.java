/*
 * Butter Knife binding for TycoonFragment. The constructor looks up the refresh layout, the list
 * and the empty-state layout under the given source view and assigns them to the fragment's
 * fields. unbind nulls those fields. A second call throws because the target is already cleared.
 */
package com.ixvera.setchat.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TycoonFragment_ViewBinding implements Unbinder {
  private TycoonFragment target;

  /**
   * No click listeners are bound here, so unbind has only fields to clear.
   */
  public TycoonFragment_ViewBinding(TycoonFragment target, View source) {
    this.target = target;

    target.srlTycoon = Utils.findRequiredViewAsType(source, R.id.srl_tycoon, "field 'srlTycoon'", SmartRefreshLayout.class);
    target.rlvTycoon = Utils.findRequiredViewAsType(source, R.id.rlv_tycoon, "field 'rlvTycoon'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TycoonFragment target = this.target;
    // target becomes null after the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlTycoon = null;
    target.rlvTycoon = null;
    target.llytNoData = null;
  }
}
