/*
 * Looks up the four views that GoldRecordeActivity needs from a root view and stores them in its
 * fields. It follows the ButterKnife Unbinder contract, and unbind clears the same fields again.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoldRecordeActivity_ViewBinding implements Unbinder {
  private GoldRecordeActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public GoldRecordeActivity_ViewBinding(GoldRecordeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoldRecordeActivity_ViewBinding(GoldRecordeActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source, so a layout without any of these
    // four views fails at bind time.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rcvView = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcvView'", RecyclerView.class);
    target.srfLayout = Utils.findRequiredViewAsType(source, R.id.srf_layout, "field 'srfLayout'", SmartRefreshLayout.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoldRecordeActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.rcvView = null;
    target.srfLayout = null;
    target.llytNoData = null;
  }
}
