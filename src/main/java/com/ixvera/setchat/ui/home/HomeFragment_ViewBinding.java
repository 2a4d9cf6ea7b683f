/*
 * Connects HomeFragment's annotated fields and its onClick method to the views in a given root
 * view, and later undoes that link. The constructor finds each required id, assigns the typed view
 * to the fragment and wraps onClick in a debouncing listener for five clickable ids. It keeps
 * those views so unbind can remove their listeners and clear every bound field on the fragment.
 */
package com.ixvera.setchat.ui.home;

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

/**
 * Holds the fragment and the clicked views between construction and unbind; unbind may be called
 * only once.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can detach the click listener this class installed.
   */
  private View llytTycoonView;

  private View signView;

  private View recommendView;

  private View nearView;

  private View followView;

  /**
   * Throws if a required id is missing or has the wrong type, because each lookup goes through
   * findRequiredView or findRequiredViewAsType.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.llytHomeTop = Utils.findRequiredViewAsType(source, R.id.llyt_home_top, "field 'llytHomeTop'", LinearLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    target.tvNear = Utils.findRequiredViewAsType(source, R.id.tv_near, "field 'tvNear'", TextView.class);
    target.ivNear = Utils.findRequiredViewAsType(source, R.id.iv_near, "field 'ivNear'", ImageView.class);
    target.tvTycoon = Utils.findRequiredViewAsType(source, R.id.tv_tycoon, "field 'tvTycoon'", TextView.class);
    target.ivTycoon = Utils.findRequiredViewAsType(source, R.id.iv_tycoon, "field 'ivTycoon'", ImageView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", NoPreloadViewPager.class);
    target.rlvHomeTop = Utils.findRequiredViewAsType(source, R.id.rlv_home_top, "field 'rlvHomeTop'", AutoPollRecyclerView.class);
    // This id is both a bound field and a click target, so it is found once, cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.llyt_tycoon, "field 'llytTycoon' and method 'onClick'");
    target.llytTycoon = Utils.castView(view, R.id.llyt_tycoon, "field 'llytTycoon'", LinearLayout.class);
    llytTycoonView = view;
    // The debouncing wrapper forwards each accepted click to HomeFragment.onClick with the clicked
    // view, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_sign has no field in the fragment, so only its click listener is installed.
    view = Utils.findRequiredView(source, R.id.iv_sign, "method 'onClick'");
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_recommend, "method 'onClick'");
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_near, "method 'onClick'");
    nearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_follow, "method 'onClick'");
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so the fragment's view references are null after unbind.
    target.llytHomeTop = null;
    target.tvRecommend = null;
    target.ivRecommend = null;
    target.tvNear = null;
    target.ivNear = null;
    target.tvTycoon = null;
    target.ivTycoon = null;
    target.tvFollow = null;
    target.ivFollow = null;
    target.vpHome = null;
    target.rlvHomeTop = null;
    target.llytTycoon = null;

    // Removes each installed listener so the views no longer hold the fragment through onClick.
    llytTycoonView.setOnClickListener(null);
    llytTycoonView = null;
    signView.setOnClickListener(null);
    signView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    nearView.setOnClickListener(null);
    nearView = null;
    followView.setOnClickListener(null);
    followView = null;
  }
}
