/*
 * Finds the required iv_code view under the given root, casts it to ImageView and stores it in
 * MyQrCodeActivity.ivCode; unbind drops that reference. The single-argument constructor uses the
 * window's decor view as the root.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class MyQrCodeActivity_ViewBinding implements Unbinder {
    private MyQrCodeActivity target;

    public MyQrCodeActivity_ViewBinding(MyQrCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyQrCodeActivity_ViewBinding(final MyQrCodeActivity target, View source) {
        this.target = target;

        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyQrCodeActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCode = null;
    }
}
