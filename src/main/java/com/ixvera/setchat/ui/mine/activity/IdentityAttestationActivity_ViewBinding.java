/*
 * Binds the activity's nineteen view fields from a root view and sends clicks on the two card
 * images, the video image and the submit button to onViewClicked. unbind nulls the fields and
 * detaches those four listeners.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class IdentityAttestationActivity_ViewBinding implements Unbinder {
  private IdentityAttestationActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View ivCardPersonView;
  private View ivCardGuoView;
  private View ivCardVideoView;
  private View btnPersonAttestationView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public IdentityAttestationActivity_ViewBinding(IdentityAttestationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdentityAttestationActivity_ViewBinding(final IdentityAttestationActivity target,
      View source) {
    this.target = target;

    View view;
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvStateTip = Utils.findRequiredViewAsType(source, R.id.tv_state_tip, "field 'tvStateTip'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtCardHao = Utils.findRequiredViewAsType(source, R.id.edt_card_hao, "field 'edtCardHao'", EditText.class);
    // Clickable views are fetched as plain View so one reference can be cast into the field,
    // remembered and given a listener. A missing id throws, and the message names both the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.iv_card_person, "field 'ivCardPerson' and method 'onViewClicked'");
    target.ivCardPerson = Utils.castView(view, R.id.iv_card_person, "field 'ivCardPerson'", ImageView.class);
    ivCardPersonView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a quick double tap does not start a second picker or submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can call it.
        target.onViewClicked(p0);
      }
    });
    target.tvPersonExample = Utils.findRequiredViewAsType(source, R.id.tv_person_example, "field 'tvPersonExample'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_card_guo, "field 'ivCardGuo' and method 'onViewClicked'");
    target.ivCardGuo = Utils.castView(view, R.id.iv_card_guo, "field 'ivCardGuo'", ImageView.class);
    ivCardGuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGuoExample = Utils.findRequiredViewAsType(source, R.id.tv_guo_example, "field 'tvGuoExample'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_card_video, "field 'ivCardVideo' and method 'onViewClicked'");
    target.ivCardVideo = Utils.castView(view, R.id.iv_card_video, "field 'ivCardVideo'", ImageView.class);
    ivCardVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_person_attestation, "field 'btnPersonAttestation' and method 'onViewClicked'");
    target.btnPersonAttestation = Utils.castView(view, R.id.btn_person_attestation, "field 'btnPersonAttestation'", Button.class);
    btnPersonAttestationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCardPerson = Utils.findRequiredViewAsType(source, R.id.tv_card_person, "field 'tvCardPerson'", TextView.class);
    target.ivPersonExample = Utils.findRequiredViewAsType(source, R.id.iv_person_example, "field 'ivPersonExample'", ImageView.class);
    target.rtlyCardBottom = Utils.findRequiredViewAsType(source, R.id.rtly_card_bottom, "field 'rtlyCardBottom'", RelativeLayout.class);
    target.slvView = Utils.findRequiredViewAsType(source, R.id.slv_view, "field 'slvView'", ScrollView.class);
    target.llytExamine = Utils.findRequiredViewAsType(source, R.id.llyt_examine, "field 'llytExamine'", LinearLayout.class);
    target.rtlyAuth = Utils.findRequiredViewAsType(source, R.id.rtly_auth, "field 'rtlyAuth'", RelativeLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    IdentityAttestationActivity target = this.target;
    // A second unbind call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.tvStateTip = null;
    target.edtName = null;
    target.edtCardHao = null;
    target.ivCardPerson = null;
    target.tvPersonExample = null;
    target.ivCardGuo = null;
    target.tvGuoExample = null;
    target.ivCardVideo = null;
    target.btnPersonAttestation = null;
    target.tvCardPerson = null;
    target.ivPersonExample = null;
    target.rtlyCardBottom = null;
    target.slvView = null;
    target.llytExamine = null;
    target.rtlyAuth = null;
    target.tvAdd = null;
    target.llVideo = null;
    target.ivPlay = null;

    // Listeners are cleared through the stored views, because the target's fields were already set
    // to null above.
    ivCardPersonView.setOnClickListener(null);
    ivCardPersonView = null;
    ivCardGuoView.setOnClickListener(null);
    ivCardGuoView = null;
    ivCardVideoView.setOnClickListener(null);
    ivCardVideoView = null;
    btnPersonAttestationView.setOnClickListener(null);
    btnPersonAttestationView = null;
  }
}
