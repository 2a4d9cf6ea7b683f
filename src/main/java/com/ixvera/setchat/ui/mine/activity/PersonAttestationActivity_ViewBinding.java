/*
 * Binds PersonAttestationActivity's two image views and routes clicks on btn_person_attestation to
 * its no-argument onViewClicked, so the clicked view is not passed on. The button itself is kept
 * only in view7f090107 so unbind can remove its listener.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class PersonAttestationActivity_ViewBinding implements Unbinder {
    private PersonAttestationActivity target;

    private View view7f090107;

    public PersonAttestationActivity_ViewBinding(PersonAttestationActivity target) {
        // The decor view is used as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PersonAttestationActivity_ViewBinding(final PersonAttestationActivity target, View source) {
        this.target = target;

        View view;
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_person_attestation, "method 'onViewClicked'");
        view7f090107 = view;
        // The debouncing listener ignores a click that comes right after another, so a double tap
        // opens the camera once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PersonAttestationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.ivHeader = null;
        target.ivFace = null;

        view7f090107.setOnClickListener(null);
        view7f090107 = null;
    }
}
