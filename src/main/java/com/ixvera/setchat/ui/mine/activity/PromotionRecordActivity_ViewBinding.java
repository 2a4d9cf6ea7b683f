/*
 * Binds PromotionRecordActivity's count text, time icon, record list, no-data panel and refresh
 * layout from a root view into its fields, and nulls them on unbind. The one-argument constructor
 * uses the activity window's decor view as the root. Each lookup is required and typed, so a
 * layout without one of these ids, or with the wrong view type, fails at binding time.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PromotionRecordActivity_ViewBinding implements Unbinder {
  private PromotionRecordActivity target;

  public PromotionRecordActivity_ViewBinding(PromotionRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PromotionRecordActivity_ViewBinding(PromotionRecordActivity target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    target.slView = Utils.findRequiredViewAsType(source, R.id.sl_view, "field 'slView'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PromotionRecordActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.ivTime = null;
    target.rvView = null;
    target.llytNoData = null;
    target.slView = null;
  }
}
