/*
 * Connects DynamicFragment's bound fields and its click handler to the inflated layout. The
 * constructor looks up each required view by id, failing if one is missing or of the wrong type.
 * It routes taps on the submit button and the three tab containers through debouncing listeners to
 * target.onClick. The four clickable views are kept so that unbind can detach their listeners;
 * unbind also nulls every bound field and may be called only once.
 */
package com.ixvera.setchat.ui.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.ixvera.setchat.widget.NoPreloadViewPager;
import com.ixvera.setchat.widget.autorecycleview.AutoPollRecyclerView;

public class DynamicFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as released.
   */
  private DynamicFragment target;

  private View viewSubmit;

  private View viewSquare;

  private View viewContract;

  private View viewMine;

  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    View view;
    // viewTop stays a plain View, while the others are cast to their field's declared type; each
    // string names the field in the failure message.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvSquare = Utils.findRequiredViewAsType(source, R.id.tv_square, "field 'tvSquare'", TextView.class);
    target.ivSquare = Utils.findRequiredViewAsType(source, R.id.iv_square, "field 'ivSquare'", ImageView.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
    target.ivContract = Utils.findRequiredViewAsType(source, R.id.iv_contract, "field 'ivContract'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.vpSquare = Utils.findRequiredViewAsType(source, R.id.vp_square, "field 'vpSquare'", NoPreloadViewPager.class);
    target.llytDynamicTop = Utils.findRequiredViewAsType(source, R.id.llyt_dynamic_top, "field 'llytDynamicTop'", LinearLayout.class);
    target.rlvDynamicTop = Utils.findRequiredViewAsType(source, R.id.rlv_dynamic_top, "field 'rlvDynamicTop'", AutoPollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_square, "method 'onClick'");
    viewSquare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_contract, "method 'onClick'");
    viewContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_mine, "method 'onClick'");
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.tvSquare = null;
    target.ivSquare = null;
    target.tvContract = null;
    target.ivContract = null;
    target.tvMine = null;
    target.ivMine = null;
    target.vpSquare = null;
    target.llytDynamicTop = null;
    target.rlvDynamicTop = null;

    // The listeners are removed from the kept views so those views no longer call into the
    // fragment.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSquare.setOnClickListener(null);
    viewSquare = null;
    viewContract.setOnClickListener(null);
    viewContract = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
  }
}
