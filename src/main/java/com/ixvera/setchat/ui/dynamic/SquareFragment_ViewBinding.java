/*
 * Binds three views from the given root view to SquareFragment's fields and clears them again. The
 * constructor looks each one up by id and checks its type, so a missing or mismatched view fails
 * when binding rather than later.
 */
package com.ixvera.setchat.ui.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SquareFragment_ViewBinding implements Unbinder {
  private SquareFragment target;

  public SquareFragment_ViewBinding(SquareFragment target, View source) {
    this.target = target;

    target.srlSquare = Utils.findRequiredViewAsType(source, R.id.srl_square, "field 'srlSquare'", SmartRefreshLayout.class);
    target.rlvSquare = Utils.findRequiredViewAsType(source, R.id.rlv_square, "field 'rlvSquare'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SquareFragment target = this.target;
    // The first unbind sets target to null, so any later call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlSquare = null;
    target.rlvSquare = null;
    target.llytNoData = null;
  }
}
