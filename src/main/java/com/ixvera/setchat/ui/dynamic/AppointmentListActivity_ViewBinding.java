/*
 * Fills AppointmentListActivity's refresh layout, list and no-data view by required id lookups,
 * and nulls them again in unbind. The one-argument constructor searches the activity's decor view,
 * so it needs the layout to be set already.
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

public class AppointmentListActivity_ViewBinding implements Unbinder {
  private AppointmentListActivity target;

  @UiThread
  public AppointmentListActivity_ViewBinding(AppointmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentListActivity_ViewBinding(AppointmentListActivity target, View source) {
    this.target = target;

    // Each field must exist with the stated class, or construction fails naming that field.
    target.srlSign = Utils.findRequiredViewAsType(source, R.id.srl_sign, "field 'srlSign'", SmartRefreshLayout.class);
    target.rlvSign = Utils.findRequiredViewAsType(source, R.id.rlv_sign, "field 'rlvSign'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentListActivity target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlSign = null;
    target.rlvSign = null;
    target.llytNoData = null;
  }
}
