/*
 * Connects InformationActivity's profile rows, rounded image and divider to the layout and sends
 * clicks to the activity's one onViewClicked(View) handler. The two-argument constructor binds
 * every field. For each clickable view it also keeps the view in its own View field and attaches a
 * debouncing listener. unbind later nulls the activity's fields and uses those kept views to
 * detach the listeners. Because every click goes to the same method, the handler tells the rows
 * apart only by the View it receives.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.ixvera.setchat.widget.SettingItemView;
import com.makeramen.roundedimageview.RoundedImageView;

public class InformationActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null on unbind so a repeated unbind can be detected.
     */
    private InformationActivity target;

    /**
     * Keeps the stivBirthday view so unbind can remove its click listener. Each View field below
     * does the same for one clickable view.
     */
    private View view7f090107;

    /**
     * Kept stivHeight view, used for listener removal.
     */
    private View view7f09010e;

    /**
     * Kept stivWeight view, used for listener removal.
     */
    private View view7f090115;

    /**
     * Kept stivOccupation view, used for listener removal.
     */
    private View view7f09011c;

    /**
     * Kept stivSignature view, used for listener removal.
     */
    private View view7f090123;

    /**
     * Kept stivFriends view, used for listener removal.
     */
    private View view7f09012a;

    /**
     * Kept stivLive view, used for listener removal.
     */
    private View view7f090131;

    /**
     * Kept stivAppointment view, used for listener removal.
     */
    private View view7f090138;

    /**
     * Kept stivLabel view, used for listener removal.
     */
    private View view7f09013f;

    /**
     * Kept stivExpect view, used for listener removal.
     */
    private View view7f090146;

    /**
     * Kept stivSport view, used for listener removal.
     */
    private View view7f09014d;

    /**
     * Kept stivMusic view, used for listener removal.
     */
    private View view7f090154;

    /**
     * Kept stivFood view, used for listener removal.
     */
    private View view7f09015b;

    /**
     * Kept stivFilm view, used for listener removal.
     */
    private View view7f090162;

    /**
     * Kept stivTravel view, used for listener removal.
     */
    private View view7f090169;

    /**
     * Kept rl_img view. It has no activity field, so this is the only reference unbind has to it.
     */
    private View view7f090170;

    /**
     * Binds against the window's decor view, so the activity's content view must be set first.
     */
    public InformationActivity_ViewBinding(InformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InformationActivity_ViewBinding(final InformationActivity target, View source) {
        this.target = target;

        // Reused for every clickable view. It carries the found view from lookup, through the
        // cast, into the kept field and the listener.
        View view;
        // The name and sex rows are bound as fields only. They get no click listener here, so
        // tapping them never reaches onViewClicked.
        target.stivName = Utils.findRequiredViewAsType(source, R.id.stiv_name, "field 'stivName'", SettingItemView.class);
        target.stivSex = Utils.findRequiredViewAsType(source, R.id.stiv_sex, "field 'stivSex'", SettingItemView.class);
        // The lookup and the cast are separate steps, so the same View can go into both the typed
        // field and the kept field and also receive the listener. The description string names the
        // field and the method for the error raised when the view is missing or has the wrong
        // type.
        view = Utils.findRequiredView(source, R.id.stiv_birthday, "field 'stivBirthday' and method 'onViewClicked'");
        target.stivBirthday = Utils.castView(view, R.id.stiv_birthday, "field 'stivBirthday'", SettingItemView.class);
        view7f090107 = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through, which is how the shared handler knows which row
                // was tapped.
                target.onViewClicked(p0);
            }
        });
        // The height, weight, occupation and signature rows follow the same pattern: typed field,
        // kept View, and a debounced click into onViewClicked.
        view = Utils.findRequiredView(source, R.id.stiv_height, "field 'stivHeight' and method 'onViewClicked'");
        target.stivHeight = Utils.castView(view, R.id.stiv_height, "field 'stivHeight'", SettingItemView.class);
        view7f09010e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stiv_weight, "field 'stivWeight' and method 'onViewClicked'");
        target.stivWeight = Utils.castView(view, R.id.stiv_weight, "field 'stivWeight'", SettingItemView.class);
        view7f090115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stiv_occupation, "field 'stivOccupation' and method 'onViewClicked'");
        target.stivOccupation = Utils.castView(view, R.id.stiv_occupation, "field 'stivOccupation'", SettingItemView.class);
        view7f09011c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stiv_signature, "field 'stivSignature' and method 'onViewClicked'");
        target.stivSignature = Utils.castView(view, R.id.stiv_signature, "field 'stivSignature'", SettingItemView.class);
        view7f090123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The rows from friends through travel repeat that pattern for the remaining profile
        // items.
        view = Utils.findRequiredView(source, R.id.stiv_friends, "field 'stivFriends' and method 'onViewClicked'");
        target.stivFriends = Utils.castView(view, R.id.stiv_friends, "field 'stivFriends'", SettingItemView.class);
        view7f09012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stiv_live, "field 'stivLive' and method 'onViewClicked'");
        target.stivLive = Utils.castView(view, R.id.stiv_live, "field 'stivLive'", SettingItemView.class);
        view7f090131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stiv_appointment, "field 'stivAppointment' and method 'onViewClicked'");
        target.stivAppointment = Utils.castView(view, R.id.stiv_appointment, "field 'stivAppointment'", SettingItemView.class);
        view7f090138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stiv_label, "field 'stivLabel' and method 'onViewClicked'");
        target.stivLabel = Utils.castView(view, R.id.stiv_label, "field 'stivLabel'", SettingItemView.class);
        view7f09013f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stiv_expect, "field 'stivExpect' and method 'onViewClicked'");
        target.stivExpect = Utils.castView(view, R.id.stiv_expect, "field 'stivExpect'", SettingItemView.class);
        view7f090146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stiv_sport, "field 'stivSport' and method 'onViewClicked'");
        target.stivSport = Utils.castView(view, R.id.stiv_sport, "field 'stivSport'", SettingItemView.class);
        view7f09014d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stiv_music, "field 'stivMusic' and method 'onViewClicked'");
        target.stivMusic = Utils.castView(view, R.id.stiv_music, "field 'stivMusic'", SettingItemView.class);
        view7f090154 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stiv_food, "field 'stivFood' and method 'onViewClicked'");
        target.stivFood = Utils.castView(view, R.id.stiv_food, "field 'stivFood'", SettingItemView.class);
        view7f09015b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stiv_film, "field 'stivFilm' and method 'onViewClicked'");
        target.stivFilm = Utils.castView(view, R.id.stiv_film, "field 'stivFilm'", SettingItemView.class);
        view7f090162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stiv_travel, "field 'stivTravel' and method 'onViewClicked'");
        target.stivTravel = Utils.castView(view, R.id.stiv_travel, "field 'stivTravel'", SettingItemView.class);
        view7f090169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rivImg and viewLine are bound without listeners. Of the image-related views, only
        // rl_img, below, is clickable.
        target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // rl_img is bound only for its click method, with no activity field, so the kept View is
        // the only way to detach its listener later.
        view = Utils.findRequiredView(source, R.id.rl_img, "method 'onViewClicked'");
        view7f090170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InformationActivity target = this.target;
        // A second unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding on to views after unbinding.
        target.stivName = null;
        target.stivSex = null;
        target.stivBirthday = null;
        target.stivHeight = null;
        target.stivWeight = null;
        target.stivOccupation = null;
        target.stivSignature = null;
        target.stivFriends = null;
        target.stivLive = null;
        target.stivAppointment = null;
        target.stivLabel = null;
        target.stivExpect = null;
        target.stivSport = null;
        target.stivMusic = null;
        target.stivFood = null;
        target.stivFilm = null;
        target.stivTravel = null;
        target.rivImg = null;
        target.viewLine = null;

        // Each kept view has its listener removed before the reference is dropped, because every
        // listener captures the activity. This relies on the constructor having set every kept
        // field; a null one would throw here.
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
        // rl_img, too, can be reached only through its kept field.
        view7f090170.setOnClickListener(null);
        view7f090170 = null;
    }
}
