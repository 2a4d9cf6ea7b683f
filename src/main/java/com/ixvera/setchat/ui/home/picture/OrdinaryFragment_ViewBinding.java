/*
 * Binds OrdinaryFragment's grid and empty-state view from the given root, and clears them in
 * unbind(). unbind() throws if the binding was already cleared.
 */
package com.ixvera.setchat.ui.home.picture;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class OrdinaryFragment_ViewBinding implements Unbinder {
    private OrdinaryFragment target;

    public OrdinaryFragment_ViewBinding(OrdinaryFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type makes these lookups throw instead of leaving the
        // field null.
        target.rlvOrdinary = Utils.findRequiredViewAsType(source, R.id.rlv_ordinary, "field 'rlvOrdinary'", RecyclerView.class);
        target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrdinaryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvOrdinary = null;
        target.llytNoData = null;
    }
}
