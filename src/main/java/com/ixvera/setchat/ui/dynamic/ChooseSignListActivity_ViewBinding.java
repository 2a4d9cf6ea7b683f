/*
 * Fills ChooseSignListActivity's refresh layout and list by required id lookups, and routes taps
 * on tv_submit to its click method. The submit view is kept in a field so unbind can remove its
 * listener along with clearing the view fields.
 */
package com.ixvera.setchat.ui.dynamic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseSignListActivity_ViewBinding implements Unbinder {
  private ChooseSignListActivity target;

  /**
   * Kept only so unbind can detach the click listener it installs.
   */
  private View viewTvSubmit;

  @UiThread
  public ChooseSignListActivity_ViewBinding(ChooseSignListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSignListActivity_ViewBinding(final ChooseSignListActivity target, View source) {
    this.target = target;

    View view;
    target.srlSign = Utils.findRequiredViewAsType(source, R.id.srl_sign, "field 'srlSign'", SmartRefreshLayout.class);
    target.rlvSign = Utils.findRequiredViewAsType(source, R.id.rlv_sign, "field 'rlvSign'", RecyclerView.class);
    // tv_submit is required only for its click handler, so there is no field for it on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
    viewTvSubmit = view;
    // The debouncing listener passes through only the first of several rapid taps, so a quick
    // double tap does not call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSignListActivity target = this.target;
    // target is cleared first, so calling unbind a second time throws instead of detaching again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlSign = null;
    target.rlvSign = null;

    // Removing the listener drops the anonymous listener and the activity it refers to from the
    // submit view.
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
