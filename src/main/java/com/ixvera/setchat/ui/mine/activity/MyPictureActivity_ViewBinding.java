/*
 * Binds MyPictureActivity's rightTitle field to the required right_title view found under the
 * given root, and clears it again on unbind. The one-argument constructor uses the window's decor
 * view as that root.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class MyPictureActivity_ViewBinding implements Unbinder {
    private MyPictureActivity target;

    public MyPictureActivity_ViewBinding(MyPictureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyPictureActivity_ViewBinding(final MyPictureActivity target, View source) {
        this.target = target;

        target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        MyPictureActivity target = this.target;
        // A second unbind throws, since target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rightTitle = null;
    }
}
