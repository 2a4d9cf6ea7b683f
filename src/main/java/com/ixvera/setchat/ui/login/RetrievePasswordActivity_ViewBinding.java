/*
 * Connects the password-retrieval screen's views to the activity's fields and sends taps on four
 * of them to the activity's onViewClicked, then undoes all of it in unbind. The one-argument
 * constructor searches from the window's decor view. The two-argument one looks up each id, casts
 * the view to the field's type and stores it on the target. For each clickable view it also keeps
 * the raw view, so unbind can detach the listener after the target's fields are cleared. unbind
 * may run only once; a second call throws because target is already null.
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

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a repeat unbind is
   * detected.
   */
  private RetrievePasswordActivity target;

  /**
   * Holds the clickable view separately because unbind clears target.ivBack before it removes this
   * view's listener.
   */
  private View ivBackClick;

  private View tvCodeClick;

  private View ivEyeClick;

  private View tvSureClick;

  public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so onViewClicked does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one handler, which receives the tapped view and so
        // can tell them apart.
        target.onViewClicked(p0);
      }
    });
    // The field name and the id differ here; the field receives whatever view has the id
    // edt_phone.
    target.edtRegisterAccount = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtRegisterAccount'", EditText.class);
    target.edtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_get_code, "field 'tvGetVerificationCode' and method 'onViewClicked'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_login_get_code, "field 'tvGetVerificationCode'", TextView.class);
    tvCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtConfirmNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_eye, "field 'ivLoginEye' and method 'onViewClicked'");
    target.ivLoginEye = Utils.castView(view, R.id.iv_login_eye, "field 'ivLoginEye'", ImageView.class);
    ivEyeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Takes a local copy so the fields can still be cleared after this.target is set to null.
    RetrievePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.edtRegisterAccount = null;
    target.edtVerificationCode = null;
    target.tvGetVerificationCode = null;
    target.edtConfirmNewPassword = null;
    target.ivLoginEye = null;
    target.tvSure = null;

    // Listeners are removed through the stored views, because the matching target fields were set
    // to null just above.
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    tvCodeClick.setOnClickListener(null);
    tvCodeClick = null;
    ivEyeClick.setOnClickListener(null);
    ivEyeClick = null;
    tvSureClick.setOnClickListener(null);
    tvSureClick = null;
  }
}
