/*
 * Connects AgentApplicationActivity's annotated fields to views in its layout and routes clicks to
 * its onClick. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it. The four clickable views (the three photo rows and the submit button) also get a
 * DebouncingOnClickListener that forwards to target.onClick, and are kept in fields. unbind
 * reverses this: it nulls every bound field, removes the four listeners and drops the target, so
 * it can succeed only once.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class AgentApplicationActivity_ViewBinding implements Unbinder {
  private AgentApplicationActivity target;

  /**
   * Kept so unbind can remove the listener from the same view; the three fields below serve the
   * same purpose.
   */
  private View view7f090253;

  private View view7f090251;

  private View view7f090252;

  private View view7f0900b4;

  public AgentApplicationActivity_ViewBinding(AgentApplicationActivity target) {
    // Without an explicit root, the activity window's decor view is searched, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public AgentApplicationActivity_ViewBinding(AgentApplicationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is absent or the
    // view has another type.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtCardHao = Utils.findRequiredViewAsType(source, R.id.edt_card_hao, "field 'edtCardHao'", EditText.class);
    target.ivCardZheng = Utils.findRequiredViewAsType(source, R.id.iv_card_zheng, "field 'ivCardZheng'", ImageView.class);
    // The view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.ll_card_zheng, "field 'llCardZheng' and method 'onClick'");
    target.llCardZheng = Utils.castView(view, R.id.ll_card_zheng, "field 'llCardZheng'", LinearLayout.class);
    view7f090253 = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not open the selector twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCardFan = Utils.findRequiredViewAsType(source, R.id.iv_card_fan, "field 'ivCardFan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_card_fan, "field 'llCardFan' and method 'onClick'");
    target.llCardFan = Utils.castView(view, R.id.ll_card_fan, "field 'llCardFan'", LinearLayout.class);
    view7f090251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCardPerson = Utils.findRequiredViewAsType(source, R.id.iv_card_person, "field 'ivCardPerson'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_card_person, "field 'llCardPerson' and method 'onClick'");
    target.llCardPerson = Utils.castView(view, R.id.ll_card_person, "field 'llCardPerson'", LinearLayout.class);
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtPlatform = Utils.findRequiredViewAsType(source, R.id.edt_platform, "field 'edtPlatform'", EditText.class);
    target.etFansCount = Utils.findRequiredViewAsType(source, R.id.et_fans_count, "field 'etFansCount'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view7f0900b4 = view;
    // The same forwarding for the submit button keeps a double tap from posting the application
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewLine is declared as a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.edtCard = Utils.findRequiredViewAsType(source, R.id.edt_card, "field 'edtCard'", EditText.class);
    target.llytCommonTitle = Utils.findRequiredViewAsType(source, R.id.llyt_common_title, "field 'llytCommonTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AgentApplicationActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.edtCardHao = null;
    target.ivCardZheng = null;
    target.llCardZheng = null;
    target.ivCardFan = null;
    target.llCardFan = null;
    target.ivCardPerson = null;
    target.llCardPerson = null;
    target.edtPlatform = null;
    target.etFansCount = null;
    target.etRemark = null;
    target.btnSubmit = null;
    target.viewLine = null;
    target.edtCard = null;
    target.llytCommonTitle = null;

    // Removing the listeners stops these views from calling back into the released activity.
    view7f090253.setOnClickListener(null);
    view7f090253 = null;
    view7f090251.setOnClickListener(null);
    view7f090251 = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
  }
}
