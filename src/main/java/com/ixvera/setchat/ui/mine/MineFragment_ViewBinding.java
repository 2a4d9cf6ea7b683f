/*
 * Binds the profile screen's views to MineFragment under a given root, and sends taps on nineteen
 * of them to the fragment's single onViewClicked method, which tells them apart by the view it
 * receives. Every lookup is required, so a missing id or a view of the wrong class throws during
 * binding, with the quoted field or method name in the message. unbind reverses everything once:
 * it clears the fragment's fields and then detaches every listener through the views this object
 * kept.
 */
package com.ixvera.setchat.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.setchat.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Its null value marks the binding as spent.
     */
    private MineFragment target;

    /**
     * Each of these View fields keeps one clickable view so that unbind can remove its listener.
     * Nothing else here reads them.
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

    private View view7f09017e;

    private View view7f090185;

    /**
     * The caller must supply source, the root that every id is searched under.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // Display-only views are looked up and cast in one step and get no listener.
        target.llytTop = Utils.findRequiredViewAsType(source, R.id.llyt_top, "field 'llytTop'", LinearLayout.class);
        // viewTop is bound with no cast, so any View subclass in the layout satisfies it.
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // ivVip is bound as a TextView, so the layout's iv_vip element must be a TextView or
        // castView throws.
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", TextView.class);
        target.tvMineId = Utils.findRequiredViewAsType(source, R.id.tv_mine_id, "field 'tvMineId'", TextView.class);
        target.rtlyHead = Utils.findRequiredViewAsType(source, R.id.rtly_head, "field 'rtlyHead'", RelativeLayout.class);
        // Clickable fields take two steps: find the view with a description naming both the field
        // and the method, then cast it. Either kind of failure therefore names the right member.
        view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
        target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // The raw view is stored before its listener is attached, and unbind relies on this
        // reference to detach it.
        view7f090107 = view;
        // DebouncingOnClickListener keeps its enabled flag in a static field. A tap on any
        // debounced view therefore briefly ignores taps on all the others until the flag is reset
        // on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same onViewClicked and passes the tapped view.
                target.onViewClicked(p0);
            }
        });
        // tvQian and the rows after it repeat the same find, cast, store and listen sequence. Only
        // the id and the field change.
        view = Utils.findRequiredView(source, R.id.tv_qian, "field 'tvQian' and method 'onViewClicked'");
        target.tvQian = Utils.castView(view, R.id.tv_qian, "field 'tvQian'", TextView.class);
        view7f09010e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        view7f090115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        view7f09011c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_people, "field 'tvPeople' and method 'onViewClicked'");
        target.tvPeople = Utils.castView(view, R.id.tv_people, "field 'tvPeople'", TextView.class);
        view7f090123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate' and method 'onViewClicked'");
        target.tvEvaluate = Utils.castView(view, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
        view7f09012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gift, "field 'tvGift' and method 'onViewClicked'");
        target.tvGift = Utils.castView(view, R.id.tv_gift, "field 'tvGift'", TextView.class);
        view7f090131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_visit, "field 'tvVisit' and method 'onViewClicked'");
        target.tvVisit = Utils.castView(view, R.id.tv_visit, "field 'tvVisit'", TextView.class);
        view7f090138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_beautiful, "field 'tvBeautiful' and method 'onViewClicked'");
        target.tvBeautiful = Utils.castView(view, R.id.tv_beautiful, "field 'tvBeautiful'", TextView.class);
        view7f09013f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
        target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view7f090146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_picture, "field 'tvPicture' and method 'onViewClicked'");
        target.tvPicture = Utils.castView(view, R.id.tv_picture, "field 'tvPicture'", TextView.class);
        view7f09014d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvInvitationCode sits between clickable rows but is display-only, so it has no stored
        // view and no listener.
        target.tvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'tvInvitationCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity' and method 'onViewClicked'");
        target.tvIdentity = Utils.castView(view, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
        view7f090154 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_member, "field 'tvMember' and method 'onViewClicked'");
        target.tvMember = Utils.castView(view, R.id.tv_member, "field 'tvMember'", TextView.class);
        view7f09015b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvSetting gets no listener. The click binding that follows is on iv_setting, which is a
        // different id.
        target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        // From here on the views are clickable but have no fragment field, and their descriptions
        // name only the method. The View stored here is what unbind uses to reach each of them.
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
        view7f090162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_share_content is a separate id from tv_share above, so the two get separate listeners
        // and onViewClicked sees different ids.
        view = Utils.findRequiredView(source, R.id.tv_share_content, "method 'onViewClicked'");
        view7f090169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_record, tv_test and tv_acting likewise get no fragment field. onViewClicked learns of
        // them only through the view's id.
        view = Utils.findRequiredView(source, R.id.tv_record, "method 'onViewClicked'");
        view7f090170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_test, "method 'onViewClicked'");
        view7f090177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rtly_base_info is found as a plain View, so a layout container is clickable here just
        // like the text rows.
        view = Utils.findRequiredView(source, R.id.rtly_base_info, "method 'onViewClicked'");
        view7f09017e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the nineteenth stored view. unbind detaches exactly these nineteen, in the order
        // they were bound.
        view = Utils.findRequiredView(source, R.id.tv_acting, "method 'onViewClicked'");
        view7f090185 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Call at most once: a second call finds target null and throws.
     */
    @Override
    public void unbind() {
        MineFragment target = this.target;
        // The local copy lets the method keep using the fragment after the field has been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so even if a later step fails, a repeat call
        // still throws instead of running again.
        this.target = null;

        // The fragment's 22 bound fields are set to null so it stops referring to views of the
        // discarded layout.
        target.llytTop = null;
        target.viewTop = null;
        target.ivHeader = null;
        target.tvName = null;
        target.ivVip = null;
        target.tvMineId = null;
        target.rtlyHead = null;
        target.tvMoney = null;
        target.tvQian = null;
        target.tvShare = null;
        target.tvTime = null;
        target.tvPeople = null;
        target.tvEvaluate = null;
        target.tvGift = null;
        target.tvVisit = null;
        target.tvBeautiful = null;
        target.tvPhone = null;
        target.tvPicture = null;
        target.tvInvitationCode = null;
        target.tvIdentity = null;
        target.tvMember = null;
        target.tvSetting = null;

        // Listeners are removed through the stored views because the six method-only views have no
        // fragment field to reach them by.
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
        view7f09017e.setOnClickListener(null);
        view7f09017e = null;
        view7f090185.setOnClickListener(null);
        // After this the binding holds no views and cannot be reused. A new layout needs a new
        // instance.
        view7f090185 = null;
    }
}
