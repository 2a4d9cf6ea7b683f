/*
 * Binds AttestationSuccessActivity's single button field. The constructor finds
 * btn_attestation_success in the given root, or in the window's decor view, and assigns it; unbind
 * clears the field and the target.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class AttestationSuccessActivity_ViewBinding implements Unbinder {
  private AttestationSuccessActivity target;

  public AttestationSuccessActivity_ViewBinding(AttestationSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttestationSuccessActivity_ViewBinding(AttestationSuccessActivity target, View source) {
    this.target = target;

    target.btnPersonAttestation = Utils.findRequiredViewAsType(source, R.id.btn_attestation_success, "field 'btnPersonAttestation'", Button.class);
  }

  @Override
  public void unbind() {
    AttestationSuccessActivity target = this.target;
    // Calling unbind a second time throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPersonAttestation = null;
  }
}
