/*
 * Connects MySquareFragment's three @BindView fields to the views with matching ids in its
 * inflated layout, and clears them again. The constructor looks up each id with
 * findRequiredViewAsType, which throws if the view is missing or of another type. unbind nulls the
 * fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.ixvera.setchat.ui.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySquareFragment_ViewBinding implements Unbinder {
  private MySquareFragment target;

  @UiThread
  public MySquareFragment_ViewBinding(MySquareFragment target, View source) {
    this.target = target;

    target.srlSquare = Utils.findRequiredViewAsType(source, R.id.srl_square, "field 'srlSquare'", SmartRefreshLayout.class);
    target.rlvSquare = Utils.findRequiredViewAsType(source, R.id.rlv_square, "field 'rlvSquare'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySquareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlSquare = null;
    target.rlvSquare = null;
    target.llytNoData = null;
  }
}
