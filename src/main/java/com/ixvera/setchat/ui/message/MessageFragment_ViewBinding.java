/*
 * Binds MessageFragment's fields to views found in the given source view and attaches debounced
 * click listeners to tv_system and tv_comment. Both listeners forward to onViewClicked. unbind
 * clears the fields and listeners and can run only once.
 */
package com.ixvera.setchat.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    /**
     * Kept so unbind can detach the click listeners after the target's fields have been cleared.
     */
    private View tvSystemView;
    private View tvCommentView;

    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type.
        target.tvMatchTitle = Utils.findRequiredViewAsType(source, R.id.tv_match_title, "field 'tvMatchTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_system, "field 'tvSystem' and method 'onViewClicked'");
        target.tvSystem = Utils.castView(view, R.id.tv_system, "field 'tvSystem'", TextView.class);
        tvSystemView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
        // screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        tvCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlMessage'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // A second unbind throws, because target is set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMatchTitle = null;
        target.tvSystem = null;
        target.tvComment = null;
        target.rlMessage = null;

        tvSystemView.setOnClickListener(null);
        tvSystemView = null;
        tvCommentView.setOnClickListener(null);
        tvCommentView = null;
    }
}
