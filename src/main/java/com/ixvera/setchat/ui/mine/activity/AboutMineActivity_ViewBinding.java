/*
 * Binds the three TextViews of AboutMineActivity to their layout views and clears them on unbind.
 * The one-argument constructor looks them up under the window's decor view, so it works only after
 * the activity's content view has been set.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class AboutMineActivity_ViewBinding implements Unbinder {
    private AboutMineActivity target;

    public AboutMineActivity_ViewBinding(AboutMineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutMineActivity_ViewBinding(final AboutMineActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the layout lacks the id or the view is not a TextView, so
        // a layout change fails at bind time rather than as a later null.
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tvCopyright'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutMineActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAppName = null;
        target.tvVersion = null;
        target.tvCopyright = null;
    }
}
