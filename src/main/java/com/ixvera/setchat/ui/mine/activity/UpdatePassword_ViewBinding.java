/*
 * Binds the views of an UpdatePassword screen to its fields and sends clicks on the two
 * password-visibility icons and the confirm button to the target's onViewClicked. unbind undoes
 * that binding. The constructor looks up each view by id under the source root and throws if a
 * view is missing or has the wrong type. It keeps the three clickable views in its own fields so
 * unbind can detach their listeners after it has nulled the target's fields. unbind works only
 * once, and a second call throws.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class UpdatePassword_ViewBinding implements Unbinder {
  private UpdatePassword target;

  private View viewPwdVisible;

  private View viewPwdVisibleTwo;

  private View viewConfirm;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public UpdatePassword_ViewBinding(UpdatePassword target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePassword_ViewBinding(final UpdatePassword target, View source) {
    this.target = target;

    View view;
    target.edtLoginAccount = Utils.findRequiredViewAsType(source, R.id.edt_login_account, "field 'edtLoginAccount'", EditText.class);
    target.edtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'edtNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_visible, "field 'ivPwdVisible' and method 'onViewClicked'");
    target.ivPwdVisible = Utils.castView(view, R.id.iv_pwd_visible, "field 'ivPwdVisible'", ImageView.class);
    // Keeping the view here lets unbind clear its listener even though target.ivPwdVisible is
    // nulled first.
    viewPwdVisible = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtNewPwdTwo = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd_two, "field 'edtNewPwdTwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_visible_two, "field 'ivPwdVisibleTwo' and method 'onViewClicked'");
    target.ivPwdVisibleTwo = Utils.castView(view, R.id.iv_pwd_visible_two, "field 'ivPwdVisibleTwo'", ImageView.class);
    viewPwdVisibleTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePassword target = this.target;
    // Nulling target before anything else makes a repeated unbind fail here instead of clearing
    // already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtLoginAccount = null;
    target.edtNewPwd = null;
    target.ivPwdVisible = null;
    target.edtNewPwdTwo = null;
    target.ivPwdVisibleTwo = null;
    target.btnConfirm = null;

    // Removing the listeners drops the anonymous classes, which each hold a reference to the
    // target.
    viewPwdVisible.setOnClickListener(null);
    viewPwdVisible = null;
    viewPwdVisibleTwo.setOnClickListener(null);
    viewPwdVisibleTwo = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
