/*
 * Binds eleven views of the greeting-voice layout to SaySettingActivity fields, and attaches
 * debounced click listeners on iv_switch, rl_voice and iv_delete that all call onViewClicked. A
 * view that is both a field and a click target is looked up once, cast for the field, and kept in
 * a private slot for later unbinding. unbind nulls every bound field and removes the three
 * listeners; it can run only once. All ids must be present in the source view, or the lookup
 * throws.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.ixvera.setchat.utils.AudioRecordButton;

public class SaySettingActivity_ViewBinding implements Unbinder {
    private SaySettingActivity target;

    /**
     * Private references to the three click targets, so their listeners can be removed after the
     * activity fields are cleared.
     */
    private View ivSwitchClickView;
    private View rlVoiceClickView;
    private View ivDeleteClickView;

    public SaySettingActivity_ViewBinding(SaySettingActivity target) {
        // Binding against the decor view covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public SaySettingActivity_ViewBinding(final SaySettingActivity target, View source) {
        this.target = target;

        View view;
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // Found untyped first so that the same view can be cast into the field and also receive
        // the click listener.
        view = Utils.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'onViewClicked'");
        target.iv_switch = Utils.castView(view, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
        ivSwitchClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners share one handler, which switches on the clicked view's id.
                target.onViewClicked(p0);
            }
        });
        target.rcvView = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcvView'", RecyclerView.class);
        target.ivVoiceView = Utils.findRequiredViewAsType(source, R.id.iv_voice_view, "field 'ivVoiceView'", ImageView.class);
        // The view must be an AudioRecordButton, since the typed lookup throws on a class
        // mismatch.
        target.mEmTvBtn = Utils.findRequiredViewAsType(source, R.id.em_tv_btn, "field 'mEmTvBtn'", AudioRecordButton.class);
        // The activity later casts this layout's background to an AnimationDrawable for the
        // playback animation.
        target.ieaLlSinger = Utils.findRequiredViewAsType(source, R.id.iea_ll_singer, "field 'ieaLlSinger'", LinearLayout.class);
        target.ieaTvVoicetime1 = Utils.findRequiredViewAsType(source, R.id.iea_tv_voicetime1, "field 'ieaTvVoicetime1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_voice, "field 'rlVoice' and method 'onViewClicked'");
        target.rlVoice = Utils.castView(view, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
        rlVoiceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        ivDeleteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
        target.ll_voice_top = Utils.findRequiredViewAsType(source, R.id.ll_voice_top, "field 'll_voice_top'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A local copy keeps the activity reachable for nulling its fields after the shared target
        // is cleared.
        SaySettingActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewLine = null;
        target.iv_switch = null;
        target.rcvView = null;
        target.ivVoiceView = null;
        target.mEmTvBtn = null;
        target.ieaLlSinger = null;
        target.ieaTvVoicetime1 = null;
        target.rlVoice = null;
        target.ivDelete = null;
        target.rlItem = null;
        target.ll_voice_top = null;

        // Clearing the listeners drops the activity that each anonymous listener captures.
        ivSwitchClickView.setOnClickListener(null);
        ivSwitchClickView = null;
        rlVoiceClickView.setOnClickListener(null);
        rlVoiceClickView = null;
        ivDeleteClickView.setOnClickListener(null);
        ivDeleteClickView = null;
    }
}
