/*
 * Connects RegisterActivity to its layout. The constructor looks up each required view from the
 * source view, stores the typed views in the activity's fields, and sends every click to the
 * single onViewClicked method through a debouncing listener. Each clickable view is also kept in a
 * private field so that unbind can later detach its listener. unbind clears the activity's fields
 * and listeners, and calling it a second time throws.
 */
package com.ixvera.setchat.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null check to detect a repeated call.
   */
  private RegisterActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners. iv_back has no
   * activity field and is reachable only through ivBackView.
   */
  private View tvLoginGetCodeView;
  private View ivLoginEyeView;
  private View tvRegisterView;
  private View tvGoLoginView;
  private View ivAgreeView;
  private View tvUserAgreeView;
  private View tvPrivacyView;
  private View ivBackView;

  /**
   * Binds against the activity's window decor view, so it must run after the content view has been
   * set; otherwise the required lookups find nothing and throw.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // description names the field in that error message.
    target.edtRegisterAccount = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtRegisterAccount'", EditText.class);
    target.edtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtVerificationCode'", EditText.class);
    // A view that is both a field and a click target is found once, cast for the field, kept for
    // unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_login_get_code, "field 'tvLoginGetCode' and method 'onViewClicked'");
    target.tvLoginGetCode = Utils.castView(view, R.id.tv_login_get_code, "field 'tvLoginGetCode'", TextView.class);
    tvLoginGetCodeView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks on any bound view until the main thread
    // has handled the previous one, then calls onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtRegisterPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtRegisterPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_eye, "field 'ivLoginEye' and method 'onViewClicked'");
    target.ivLoginEye = Utils.castView(view, R.id.iv_login_eye, "field 'ivLoginEye'", ImageView.class);
    ivLoginEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_register, "field 'tvLogin'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_login, "field 'tvGoLogin' and method 'onViewClicked'");
    target.tvGoLogin = Utils.castView(view, R.id.tv_go_login, "field 'tvGoLogin'", TextView.class);
    tvGoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'onViewClicked'");
    target.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    ivAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agree, "field 'tvUserAgree' and method 'onViewClicked'");
    target.tvUserAgree = Utils.castView(view, R.id.tv_user_agree, "field 'tvUserAgree'", TextView.class);
    tvUserAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back is bound only for its click, so nothing is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is nulled first, so the clears below still work
    // and a second unbind reaches the exception.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the activity no longer holds any of its bound views.
    target.edtRegisterAccount = null;
    target.edtVerificationCode = null;
    target.tvLoginGetCode = null;
    target.edtRegisterPassword = null;
    target.ivLoginEye = null;
    target.tvLogin = null;
    target.tvGoLogin = null;
    target.ivAgree = null;
    target.tvUserAgree = null;
    target.tvPrivacy = null;

    // Each listener is removed before its view is dropped, because the listener captures target
    // and would otherwise keep the activity reachable from the view.
    tvLoginGetCodeView.setOnClickListener(null);
    tvLoginGetCodeView = null;
    ivLoginEyeView.setOnClickListener(null);
    ivLoginEyeView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvGoLoginView.setOnClickListener(null);
    tvGoLoginView = null;
    ivAgreeView.setOnClickListener(null);
    ivAgreeView = null;
    tvUserAgreeView.setOnClickListener(null);
    tvUserAgreeView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
