/*
 * Finds the btn_withdrawal view under the activity's decor view or a given root and stores it as
 * btnPersonAttestation. It throws at once if the view is missing or is not a Button. unbind clears
 * the field and may run only once.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class VerificationSuccessActivity_ViewBinding implements Unbinder {
  private VerificationSuccessActivity target;

  public VerificationSuccessActivity_ViewBinding(VerificationSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerificationSuccessActivity_ViewBinding(VerificationSuccessActivity target, View source) {
    this.target = target;

    target.btnPersonAttestation = Utils.findRequiredViewAsType(source, R.id.btn_withdrawal, "field 'btnPersonAttestation'", Button.class);
  }

  @Override
  public void unbind() {
    VerificationSuccessActivity target = this.target;
    // The first unbind nulls target, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPersonAttestation = null;
  }
}
