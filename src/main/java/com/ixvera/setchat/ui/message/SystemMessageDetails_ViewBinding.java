/*
 * Binds the web view and the two text views of SystemMessageDetails by id from a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root, and each lookup fails with the quoted field name if a view is missing or has the
 * wrong type.
 */
package com.ixvera.setchat.ui.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.commoncore.widget.TopProgressWebView;
import com.ixvera.setchat.R;

public class SystemMessageDetails_ViewBinding implements Unbinder {
    private SystemMessageDetails target;

    public SystemMessageDetails_ViewBinding(SystemMessageDetails target) {
        this(target, target.getWindow().getDecorView());
    }

    public SystemMessageDetails_ViewBinding(SystemMessageDetails target, View source) {
        this.target = target;

        target.tpwvView = Utils.findRequiredViewAsType(source, R.id.tpwv_view, "field 'tpwvView'", TopProgressWebView.class);
        target.tvSystemTitle = Utils.findRequiredViewAsType(source, R.id.tv_system_title, "field 'tvSystemTitle'", TextView.class);
        target.tvSystemTime = Utils.findRequiredViewAsType(source, R.id.tv_system_time, "field 'tvSystemTime'", TextView.class);
    }

    @Override
    public void unbind() {
        SystemMessageDetails target = this.target;
        // Clearing target first makes a repeated unbind throw instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tpwvView = null;
        target.tvSystemTitle = null;
        target.tvSystemTime = null;
    }
}
