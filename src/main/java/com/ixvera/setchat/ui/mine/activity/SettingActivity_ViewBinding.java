/*
 * Connects SettingActivity's views to its fields and its one click handler. The constructor looks
 * up each view in the source tree and stores the typed views into the activity's fields. It also
 * attaches a DebouncingOnClickListener that forwards every click to target.onViewClicked, which
 * has to tell the views apart by id. Each clickable view is also kept in a field of this class so
 * unbind can detach its listener later. unbind may run only once; afterwards the activity's fields
 * are null and the views hold no listener that points back to the activity.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

/**
 * Holds the target until unbind; a null target is how a second unbind is detected.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * Kept only so unbind can remove the click listener; the same holds for each of the view
     * fields below.
     */
    private View view7f090107;

    private View view7f09010e;

    private View view7f090115;

    private View view7f09011c;

    private View view7f090123;

    private View view7f09012a;

    private View view7f090131;

    private View view7f090138;

    private View view7f09013f;

    private View view7f090146;

    private View view7f09014d;

    private View view7f090154;

    private View view7f09015b;

    private View view7f090162;

    private View view7f090169;

    private View view7f090170;

    private View view7f090177;

    /**
     * Binds against the window's decor view, so the activity's layout must already be set when
     * this runs, and every id below must be present in it.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any id that is not found makes findRequiredView throw an exception naming the field or
     * method, so a layout that lacks one of these views fails at bind time rather than on the
     * first click.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView returns a plain View, and castView then checks that it is a CheckBox;
        // changing the widget type in the layout breaks binding here.
        view = Utils.findRequiredView(source, R.id.ckb_disturb, "field 'ckbDisturb' and method 'onViewClicked'");
        target.ckbDisturb = Utils.castView(view, R.id.ckb_disturb, "field 'ckbDisturb'", CheckBox.class);
        view7f090107 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap on any of these views reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every view shares this handler and p0 is the clicked view, so SettingActivity
                // must switch on its id; adding a view here without a matching case does nothing
                // on click.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ckb_geography, "field 'ckbGeography' and method 'onViewClicked'");
        target.ckbGeography = Utils.castView(view, R.id.ckb_geography, "field 'ckbGeography'", CheckBox.class);
        view7f09010e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ckb_video, "field 'ckbVideo' and method 'onViewClicked'");
        target.ckbVideo = Utils.castView(view, R.id.ckb_video, "field 'ckbVideo'", CheckBox.class);
        view7f090115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ckb_voice, "field 'ckbVoice' and method 'onViewClicked'");
        target.ckbVoice = Utils.castView(view, R.id.ckb_voice, "field 'ckbVoice'", CheckBox.class);
        view7f09011c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvSetState is display-only: it is bound as a field but gets no listener, so it needs no
        // view field here and no listener removal in unbind.
        target.tvSetState = Utils.findRequiredViewAsType(source, R.id.tv_set_state, "field 'tvSetState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_blacklist, "field 'tvBlacklist' and method 'onViewClicked'");
        target.tvBlacklist = Utils.castView(view, R.id.tv_blacklist, "field 'tvBlacklist'", TextView.class);
        view7f090123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rem_code, "field 'tvRemCode' and method 'onViewClicked'");
        target.tvRemCode = Utils.castView(view, R.id.tv_rem_code, "field 'tvRemCode'", TextView.class);
        view7f09012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onViewClicked'");
        target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
        view7f090131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onViewClicked'");
        target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
        view7f090138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'onViewClicked'");
        target.tvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
        view7f09013f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_out, "field 'tvSignOut' and method 'onViewClicked'");
        target.tvSignOut = Utils.castView(view, R.id.tv_sign_out, "field 'tvSignOut'", TextView.class);
        view7f090146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // viewLine is stored as a plain View with no cast and, like tvSetState, has no listener.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // From here on the views are click-only: the activity keeps no field for them, so the view
        // fields of this class are the only references used to detach them.
        view = Utils.findRequiredView(source, R.id.rlyt_line_state, "method 'onViewClicked'");
        view7f09014d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_say_setting, "method 'onViewClicked'");
        view7f090154 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
        view7f09015b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user, "method 'onViewClicked'");
        view7f090162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
        view7f090169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help_feedback, "method 'onViewClicked'");
        view7f090170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_introduce, "method 'onViewClicked'");
        view7f090177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Order matters: target is cleared first so a repeated call throws, then the activity's fields
     * are nulled, then each listener is removed so no view keeps the activity reachable through
     * its anonymous listener.
     */
    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind call fails here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ckbDisturb = null;
        target.ckbGeography = null;
        target.ckbVideo = null;
        target.ckbVoice = null;
        target.tvSetState = null;
        target.tvBlacklist = null;
        target.tvRemCode = null;
        target.tvChat = null;
        target.tvFeedback = null;
        target.tvAboutUs = null;
        target.tvSignOut = null;
        target.viewLine = null;

        // None of the view fields can be null here, because the constructor either assigned all of
        // them or threw before returning.
        view7f090107.setOnClickListener(null);
        view7f090107 = null;
        view7f09010e.setOnClickListener(null);
        view7f09010e = null;
        view7f090115.setOnClickListener(null);
        view7f090115 = null;
        view7f09011c.setOnClickListener(null);
        view7f09011c = null;
        view7f090123.setOnClickListener(null);
        view7f090123 = null;
        view7f09012a.setOnClickListener(null);
        view7f09012a = null;
        view7f090131.setOnClickListener(null);
        view7f090131 = null;
        view7f090138.setOnClickListener(null);
        view7f090138 = null;
        view7f09013f.setOnClickListener(null);
        view7f09013f = null;
        view7f090146.setOnClickListener(null);
        view7f090146 = null;
        view7f09014d.setOnClickListener(null);
        view7f09014d = null;
        view7f090154.setOnClickListener(null);
        view7f090154 = null;
        view7f09015b.setOnClickListener(null);
        view7f09015b = null;
        view7f090162.setOnClickListener(null);
        view7f090162 = null;
        view7f090169.setOnClickListener(null);
        view7f090169 = null;
        view7f090170.setOnClickListener(null);
        view7f090170 = null;
        view7f090177.setOnClickListener(null);
        view7f090177 = null;
    }
}
