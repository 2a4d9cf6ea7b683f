/*
 * Looks up each of MyVisitActivity's eight annotated views by id in a source view and assigns it
 * to the matching field. unbind nulls those same fields again, and it may succeed only once per
 * instance.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyVisitActivity_ViewBinding implements Unbinder {
  private MyVisitActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  public MyVisitActivity_ViewBinding(MyVisitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyVisitActivity_ViewBinding(MyVisitActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // the quoted field name appears in that error.
    target.tvLookCount = Utils.findRequiredViewAsType(source, R.id.tv_look_count, "field 'tvLookCount'", TextView.class);
    target.ivVisitThree = Utils.findRequiredViewAsType(source, R.id.iv_visit_three, "field 'ivVisitThree'", RoundedImageView.class);
    target.ivVisitTwo = Utils.findRequiredViewAsType(source, R.id.iv_visit_two, "field 'ivVisitTwo'", RoundedImageView.class);
    target.ivVisitOne = Utils.findRequiredViewAsType(source, R.id.iv_visit_one, "field 'ivVisitOne'", RoundedImageView.class);
    target.rcvView = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcvView'", RecyclerView.class);
    target.srfLayout = Utils.findRequiredViewAsType(source, R.id.srf_layout, "field 'srfLayout'", SmartRefreshLayout.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    target.rltyVisitTop = Utils.findRequiredViewAsType(source, R.id.rlty_visit_top, "field 'rltyVisitTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyVisitActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails fast with
    // IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLookCount = null;
    target.ivVisitThree = null;
    target.ivVisitTwo = null;
    target.ivVisitOne = null;
    target.rcvView = null;
    target.srfLayout = null;
    target.llytNoData = null;
    target.rltyVisitTop = null;
  }
}
