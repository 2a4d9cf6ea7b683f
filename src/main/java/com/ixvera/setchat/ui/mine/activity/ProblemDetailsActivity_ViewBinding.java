/*
 * Binds ProblemDetailsActivity's tvTitle and tvContent to the required tv_title and tv_content
 * views under the given root, throwing if either is absent, and nulls both on unbind. The
 * one-argument constructor takes the window's decor view as that root.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class ProblemDetailsActivity_ViewBinding implements Unbinder {
    private ProblemDetailsActivity target;

    public ProblemDetailsActivity_ViewBinding(ProblemDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProblemDetailsActivity_ViewBinding(final ProblemDetailsActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        ProblemDetailsActivity target = this.target;
        // A second unbind throws because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
    }
}
