/*
 * Binds AudioActivity's layout with ButterKnife. Twelve views are looked up into the activity's
 * fields, and three of them (tv_audio_close, tv_audio_open, tv_audio_gift) send debounced clicks
 * to the activity's click method, which must tell them apart by the view it receives. unbind nulls
 * the fields and removes the listeners, and a second call throws. Build the binding after the
 * content view is set and release it once.
 */
package com.ixvera.setchat.ui.home;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class AudioActivity_ViewBinding implements Unbinder {
    private AudioActivity target;

    /**
     * These are the same objects as the activity's tvAudio fields. They are kept here because
     * unbind clears those fields before it removes the listeners.
     */
    private View tvAudioCloseView;

    private View tvAudioOpenView;

    private View tvAudioGiftView;

    public AudioActivity_ViewBinding(AudioActivity target) {
        // Uses the decor view as the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AudioActivity_ViewBinding(final AudioActivity target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view throws while the binding is being built, so a layout
        // without iv_bg fails at that point rather than later.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.rlRedAnimation = Utils.findRequiredViewAsType(source, R.id.rl_red_animation, "field 'rlRedAnimation'", RelativeLayout.class);
        target.ivGiftAnimation = Utils.findRequiredViewAsType(source, R.id.iv_gift_animation, "field 'ivGiftAnimation'", ImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        // Bound as a Chronometer, so the layout element at this id must be that class or a
        // subclass of it.
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'tvConnectStatus'", TextView.class);
        // The description string names both the field and the click binding, so a lookup error
        // points to both uses.
        view = Utils.findRequiredView(source, R.id.tv_audio_close, "field 'tvAudioClose' and method 'click'");
        target.tvAudioClose = Utils.castView(view, R.id.tv_audio_close, "field 'tvAudioClose'", TextView.class);
        tvAudioCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_audio_open, "field 'tvAudioOpen' and method 'click'");
        target.tvAudioOpen = Utils.castView(view, R.id.tv_audio_open, "field 'tvAudioOpen'", TextView.class);
        tvAudioOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_audio_gift, "field 'tvAudioGift' and method 'click'");
        target.tvAudioGift = Utils.castView(view, R.id.tv_audio_gift, "field 'tvAudioGift'", TextView.class);
        tvAudioGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AudioActivity target = this.target;
        // Throwing on a second call keeps the already-nulled listener views below from being
        // dereferenced.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBg = null;
        target.rlRedAnimation = null;
        target.ivGiftAnimation = null;
        target.ivAvatar = null;
        target.chronometer = null;
        target.tvDesc = null;
        target.tvUserName = null;
        target.tvPrice = null;
        target.tvConnectStatus = null;
        target.tvAudioClose = null;
        target.tvAudioOpen = null;
        target.tvAudioGift = null;

        tvAudioCloseView.setOnClickListener(null);
        tvAudioCloseView = null;
        tvAudioOpenView.setOnClickListener(null);
        tvAudioOpenView = null;
        tvAudioGiftView.setOnClickListener(null);
        tvAudioGiftView = null;
    }
}
