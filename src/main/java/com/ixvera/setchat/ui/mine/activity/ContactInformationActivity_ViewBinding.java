/*
 * Connects ContactInformationActivity's four view fields and its click handler to the views of its
 * layout, and undoes that on unbind. The one-argument constructor searches the activity's decor
 * view. The two-argument one looks up each id, throwing if a required view is missing or of the
 * wrong type. It routes clicks on all three rows to the one onViewClicked, which switches on the
 * view id. unbind clears the fields and listeners and may run only once.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class ContactInformationActivity_ViewBinding implements Unbinder {
  private ContactInformationActivity target;

  /**
   * Each row view is kept so unbind can detach the listener set on it.
   */
  private View llytSetPhoneView;

  private View llytSetWxView;

  private View llytSetQqView;

  public ContactInformationActivity_ViewBinding(ContactInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactInformationActivity_ViewBinding(final ContactInformationActivity target,
      View source) {
    this.target = target;

    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvSetPhone = Utils.findRequiredViewAsType(source, R.id.tv_set_phone, "field 'tvSetPhone'", TextView.class);
    target.tvSetWx = Utils.findRequiredViewAsType(source, R.id.tv_set_wx, "field 'tvSetWx'", TextView.class);
    target.tvSetQq = Utils.findRequiredViewAsType(source, R.id.tv_set_qq, "field 'tvSetQq'", TextView.class);
    llytSetPhoneView = Utils.findRequiredView(source, R.id.llyt_set_phone, "method 'onViewClicked'");
    // Debouncing listeners filter rapid repeat taps, so one tap on a row starts only one editor.
    llytSetPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    llytSetWxView = Utils.findRequiredView(source, R.id.llyt_set_wx, "method 'onViewClicked'");
    llytSetWxView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    llytSetQqView = Utils.findRequiredView(source, R.id.llyt_set_qq, "method 'onViewClicked'");
    llytSetQqView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContactInformationActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.tvSetPhone = null;
    target.tvSetWx = null;
    target.tvSetQq = null;

    // Listeners are removed before the references are dropped, so the rows no longer call into the
    // released activity.
    llytSetPhoneView.setOnClickListener(null);
    llytSetPhoneView = null;
    llytSetWxView.setOnClickListener(null);
    llytSetWxView = null;
    llytSetQqView.setOnClickListener(null);
    llytSetQqView = null;
  }
}
