/*
 * Butter Knife binding that fills the fragment's four view fields and routes taps on tv_dynamic
 * and llyt_contract to click through DebouncingOnClickListener. The two clickable views are also
 * kept in this object so that unbind can detach their listeners after clearing the fragment's
 * fields.
 */
package com.ixvera.setchat.ui.dynamic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.ixvera.setchat.widget.NoPreloadViewPager;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  /**
   * Kept apart from the fragment fields, which unbind nulls first, so the listeners can still be
   * removed afterwards.
   */
  private View viewTvDynamic;

  private View viewLlytContract;

  public MyOrderFragment_ViewBinding(final MyOrderFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic' and method 'click'");
    target.tvDynamic = Utils.castView(view, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    viewTvDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_contract, "field 'llytContract' and method 'click'");
    target.llytContract = Utils.castView(view, R.id.llyt_contract, "field 'llytContract'", LinearLayout.class);
    viewLlytContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
    target.vpContract = Utils.findRequiredViewAsType(source, R.id.vp_contract, "field 'vpContract'", NoPreloadViewPager.class);
  }

  @Override
  public void unbind() {
    MyOrderFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDynamic = null;
    target.llytContract = null;
    target.tvContract = null;
    target.vpContract = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which each
    // hold the fragment.
    viewTvDynamic.setOnClickListener(null);
    viewTvDynamic = null;
    viewLlytContract.setOnClickListener(null);
    viewLlytContract = null;
  }
}
