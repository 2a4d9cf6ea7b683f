/*
 * Binds the three view fields of SystemMessageActivity by id from a root view and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. The quoted field description is passed to each lookup for its error message when a
 * required view is missing or has the wrong type.
 */
package com.ixvera.setchat.ui.message;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemMessageActivity_ViewBinding implements Unbinder {
    private SystemMessageActivity target;

    public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
        this.target = target;

        target.rlvView = Utils.findRequiredViewAsType(source, R.id.rlv_view, "field 'rlvView'", RecyclerView.class);
        target.srfLayout = Utils.findRequiredViewAsType(source, R.id.srf_layout, "field 'srfLayout'", SmartRefreshLayout.class);
        target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SystemMessageActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws rather than clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvView = null;
        target.srfLayout = null;
        target.llytNoData = null;
    }
}
