/*
 * Connects SubmitContractActivity to its layout through ButterKnife. The constructor looks up each
 * view by id, stores it in the activity's fields and routes four clickable views to the activity's
 * onClick, and unbind reverses all of it. A lookup throws when an id is missing or the view has
 * another type, so the layout and these fields must change together. The binding is built after
 * the activity sets its content view and is unbound once.
 */
package com.ixvera.setchat.ui.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class SubmitContractActivity_ViewBinding implements Unbinder {
  private SubmitContractActivity target;

  /**
   * Click targets are kept here even when the activity has no field for them, so that unbind can
   * still detach their listeners.
   */
  private View viewIvClose;

  private View viewTvSubmit;

  private View viewLlytSelectGold;

  private View viewTvUpdateAddress;

  @UiThread
  public SubmitContractActivity_ViewBinding(SubmitContractActivity target) {
    // Searches the window's decor view, so this only works after the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitContractActivity_ViewBinding(final SubmitContractActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // The debouncing listener ignores clicks that follow one another too quickly, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etIntroduceSelf = Utils.findRequiredViewAsType(source, R.id.et_introduce_self, "field 'etIntroduceSelf'", EditText.class);
    target.rlvImages = Utils.findRequiredViewAsType(source, R.id.rlv_images, "field 'rlvImages'", RecyclerView.class);
    target.rlvType = Utils.findRequiredViewAsType(source, R.id.rlv_type, "field 'rlvType'", RecyclerView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShowCount = Utils.findRequiredViewAsType(source, R.id.tv_show_count, "field 'tvShowCount'", TextView.class);
    // This view and tv_update_address have no activity field and only their clicks are bound.
    // Since all four listeners call the same onClick, it must tell them apart by the view it is
    // given.
    view = Utils.findRequiredView(source, R.id.llyt_select_gold, "method 'onClick'");
    viewLlytSelectGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_address, "method 'onClick'");
    viewTvUpdateAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitContractActivity target = this.target;
    // A second unbind throws here instead of dereferencing the listener views, which were already
    // nulled. After this call the activity's view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.etIntroduceSelf = null;
    target.rlvImages = null;
    target.rlvType = null;
    target.tvAddress = null;
    target.tvGold = null;
    target.tvRule = null;
    target.tvSubmit = null;
    target.tvShowCount = null;

    // Removing the listeners drops their references back to the activity.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewLlytSelectGold.setOnClickListener(null);
    viewLlytSelectGold = null;
    viewTvUpdateAddress.setOnClickListener(null);
    viewTvUpdateAddress = null;
  }
}
