/*
 * Binds an address card's six text fields and three action buttons (set default, delete, edit)
 * into AddressFragment, and routes all three clicks to onViewClicked. Each button is stored both
 * in the fragment's field and in a private field here. This lets unbind detach the listeners after
 * it has cleared the fragment's references. Only a source-view constructor exists, so the caller
 * passes the fragment's root view.
 */
package com.ixvera.setchat.ui.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class AddressFragment_ViewBinding implements Unbinder {
  private AddressFragment target;

  /**
   * Same view as target.tvSettingDefault; this copy is still set after unbind nulls the fragment
   * field, so the listener can be removed through it.
   */
  private View tvSettingDefaultView;

  private View tvDeleteView;

  private View tvEditorView;

  @UiThread
  public AddressFragment_ViewBinding(final AddressFragment target, View source) {
    this.target = target;

    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tvReceiverName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    target.tvZipCode = Utils.findRequiredViewAsType(source, R.id.tv_zip_code, "field 'tvZipCode'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding, so the description names both in the
    // error if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_setting_default, "field 'tvSettingDefault' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and throws with the field name if it is
    // not.
    target.tvSettingDefault = Utils.castView(view, R.id.tv_setting_default, "field 'tvSettingDefault'", TextView.class);
    tvSettingDefaultView = view;
    // Debouncing drops a click that arrives right after another debounced click, until the first
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_editor, "field 'tvEditor' and method 'onViewClicked'");
    target.tvEditor = Utils.castView(view, R.id.tv_editor, "field 'tvEditor'", TextView.class);
    tvEditorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be nulled at once while the fragment's fields are still
    // cleared through it.
    AddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReceiverName = null;
    target.tvPhone = null;
    target.tvDetailAddress = null;
    target.tvZipCode = null;
    target.tvArea = null;
    target.tvState = null;
    target.tvSettingDefault = null;
    target.tvDelete = null;
    target.tvEditor = null;

    // Listeners are removed through the private copies because the fragment's fields were just set
    // to null.
    tvSettingDefaultView.setOnClickListener(null);
    tvSettingDefaultView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvEditorView.setOnClickListener(null);
    tvEditorView = null;
  }
}
