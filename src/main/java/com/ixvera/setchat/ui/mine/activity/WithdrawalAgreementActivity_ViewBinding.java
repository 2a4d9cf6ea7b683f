/*
 * Finds the tpwv_view view under the decor view or a given root and stores it as tpwvView,
 * throwing if it is missing or not a TopProgressWebView. unbind clears the field and may run only
 * once.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.commoncore.widget.TopProgressWebView;
import com.ixvera.setchat.R;

public class WithdrawalAgreementActivity_ViewBinding implements Unbinder {
  private WithdrawalAgreementActivity target;

  public WithdrawalAgreementActivity_ViewBinding(WithdrawalAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalAgreementActivity_ViewBinding(WithdrawalAgreementActivity target, View source) {
    this.target = target;

    target.tpwvView = Utils.findRequiredViewAsType(source, R.id.tpwv_view, "field 'tpwvView'", TopProgressWebView.class);
  }

  @Override
  public void unbind() {
    WithdrawalAgreementActivity target = this.target;
    // The first unbind nulls target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tpwvView = null;
  }
}
