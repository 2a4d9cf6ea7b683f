/*
 * Binds flBeauty, the container BeautyActivity fills with the beauty toolbar, and nulls it on
 * unbind. The one-argument form searches the window's decor view.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class BeautyActivity_ViewBinding implements Unbinder {
    private BeautyActivity target;

    public BeautyActivity_ViewBinding(BeautyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BeautyActivity_ViewBinding(final BeautyActivity target, View source) {
        this.target = target;

        target.flBeauty = Utils.findRequiredViewAsType(source, R.id.fl_beauty, "field 'flBeauty'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BeautyActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flBeauty = null;
    }
}
