/*
 * Binds BlacklistActivity's list and its no-data container from the layout and nulls both on
 * unbind. No click listeners are set here, because the activity wires its own through the adapter.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class BlacklistActivity_ViewBinding implements Unbinder {
    private BlacklistActivity target;

    public BlacklistActivity_ViewBinding(BlacklistActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BlacklistActivity_ViewBinding(final BlacklistActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has a different type.
        target.rcvView = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcvView'", RecyclerView.class);
        target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BlacklistActivity target = this.target;
        // target was cleared by the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvView = null;
        target.llytNoData = null;
    }
}
