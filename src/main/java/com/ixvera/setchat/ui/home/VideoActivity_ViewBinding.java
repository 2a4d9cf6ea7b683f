/*
 * Binds VideoActivity's views and clicks onto the activity, and later releases them. The
 * constructor looks up each required view under a root view and stores it in the activity's
 * matching field. For the clickable views it also keeps the view here and sends every click to the
 * activity's single onClick(View), which must tell the views apart by id. unbind() reverses this
 * by clearing the activity's fields and the click listeners, and it may run only once per binding.
 */
package com.ixvera.setchat.ui.home;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.hyphenate.media.EMCallSurfaceView;

public class VideoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind() sets it to null, which is also how a second unbind() is
     * detected.
     */
    private VideoActivity target;

    /**
     * Each clickable view is kept here so unbind() can detach its listener. beautyViewContainerView
     * is beauty_view_container, which has a click handler but no field on the activity.
     */
    private View localSurfaceView, ivMianjuView, ivCloseCamareView, ivVoiceView, tvVideoLiwuView, tvVideoCloseView, tvVideoOpenView, tvVideoChangeCamareView, beautyViewContainerView;

    public VideoActivity_ViewBinding(VideoActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's whole
        // window can be found. The content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups throw an IllegalStateException quoting the description
        // string when the id is absent or the view is of another type. A layout missing any of
        // these ids therefore fails here, not later through a null field.
        target.oppositeSurface = Utils.findRequiredViewAsType(source, R.id.opposite_surface, "field 'oppositeSurface'", EMCallSurfaceView.class);
        // Views that carry a click handler are first found as plain View and then cast for the
        // field. The same instance then serves both the activity field and the listener kept in
        // this binding.
        view = Utils.findRequiredView(source, R.id.local_surface, "field 'localSurface' and method 'onClick'");
        target.localSurface = Utils.castView(view, R.id.local_surface, "field 'localSurface'", EMCallSurfaceView.class);
        localSurfaceView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a fast double tap reaches onClick once. Each listener holds the activity,
        // which is why unbind() removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are looked up and cast in one call and are not kept in
        // this binding.
        target.llytVideoOperation = Utils.findRequiredViewAsType(source, R.id.llyt_video_operation, "field 'llytVideoOperation'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_mianju, "field 'ivMianju' and method 'onClick'");
        target.ivMianju = Utils.castView(view, R.id.iv_mianju, "field 'ivMianju'", ImageView.class);
        ivMianjuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_camare, "field 'ivCloseCamare' and method 'onClick'");
        target.ivCloseCamare = Utils.castView(view, R.id.iv_close_camare, "field 'ivCloseCamare'", ImageView.class);
        ivCloseCamareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onClick'");
        target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        ivVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'chronometer'", Chronometer.class);
        target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'tvConnectStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_video_liwu, "field 'tvVideoLiwu' and method 'onClick'");
        target.tvVideoLiwu = Utils.castView(view, R.id.tv_video_liwu, "field 'tvVideoLiwu'", TextView.class);
        tvVideoLiwuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video_close, "field 'tvVideoClose' and method 'onClick'");
        target.tvVideoClose = Utils.castView(view, R.id.tv_video_close, "field 'tvVideoClose'", TextView.class);
        tvVideoCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video_open, "field 'tvVideoOpen' and method 'onClick'");
        target.tvVideoOpen = Utils.castView(view, R.id.tv_video_open, "field 'tvVideoOpen'", TextView.class);
        tvVideoOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video_change_camare, "field 'tvVideoChangeCamare' and method 'onClick'");
        target.tvVideoChangeCamare = Utils.castView(view, R.id.tv_video_change_camare, "field 'tvVideoChangeCamare'", TextView.class);
        tvVideoChangeCamareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivGiftAnimation = Utils.findRequiredViewAsType(source, R.id.iv_gift_animation, "field 'ivGiftAnimation'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'tvOtherName'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        // This container gets a click handler but no activity field, so only the binding holds its
        // view. The activity sees its clicks through onClick with this id.
        view = Utils.findRequiredView(source, R.id.beauty_view_container, "method 'onClick'");
        beautyViewContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target into a local before clearing the field, so the rest of the method can
        // still reach the activity.
        VideoActivity target = this.target;
        // A second unbind() finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer points at views from the discarded
        // layout. Activity code that reads these fields after unbinding gets null.
        target.oppositeSurface = null;
        target.localSurface = null;
        target.llytVideoOperation = null;
        target.ivMianju = null;
        target.ivCloseCamare = null;
        target.ivVoice = null;
        target.chronometer = null;
        target.tvConnectStatus = null;
        target.tvVideoLiwu = null;
        target.tvVideoClose = null;
        target.tvVideoOpen = null;
        target.tvVideoChangeCamare = null;
        target.tvPrice = null;
        target.ivGiftAnimation = null;
        target.tvDesc = null;
        target.tvOtherName = null;
        target.ivAvatar = null;

        // Removing each listener breaks the chain from the view to the anonymous listener and,
        // through it, to the activity. Each kept view is then dropped from this binding.
        localSurfaceView.setOnClickListener(null);
        localSurfaceView = null;
        ivMianjuView.setOnClickListener(null);
        ivMianjuView = null;
        ivCloseCamareView.setOnClickListener(null);
        ivCloseCamareView = null;
        ivVoiceView.setOnClickListener(null);
        ivVoiceView = null;
        tvVideoLiwuView.setOnClickListener(null);
        tvVideoLiwuView = null;
        tvVideoCloseView.setOnClickListener(null);
        tvVideoCloseView = null;
        tvVideoOpenView.setOnClickListener(null);
        tvVideoOpenView = null;
        tvVideoChangeCamareView.setOnClickListener(null);
        tvVideoChangeCamareView = null;
        beautyViewContainerView.setOnClickListener(null);
        beautyViewContainerView = null;
    }
}
