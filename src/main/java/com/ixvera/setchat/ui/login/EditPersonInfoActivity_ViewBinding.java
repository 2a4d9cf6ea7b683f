/*
 * Connects the activity's views to its fields and its click handler. The constructor finds each
 * required view in the given root, assigns it to the matching field of the activity, and routes
 * clicks on five views through a DebouncingOnClickListener to onViewClick. Those five views are
 * also kept in their own fields so that unbind can remove their listeners. unbind clears the
 * target and every bound field, and a second call throws IllegalStateException.
 */
package com.ixvera.setchat.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class EditPersonInfoActivity_ViewBinding implements Unbinder {
  private EditPersonInfoActivity target;

  private View view7f090467;

  private View view7f090553;

  private View view7f0904ad;

  private View view7f09027b;

  private View view7f090292;

  public EditPersonInfoActivity_ViewBinding(EditPersonInfoActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditPersonInfoActivity_ViewBinding(final EditPersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails binding if the id is missing or the view has the wrong type.
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickName'", EditText.class);
    // The birthday view is both a field and a click source, so one lookup serves both, and the
    // view is kept in view7f090467 for unbind.
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClick'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view7f090467 = view;
    // The debouncing listener keeps a rapid double tap from calling onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend_type, "field 'tvFriendType' and method 'onViewClick'");
    target.tvFriendType = Utils.castView(view, R.id.tv_friend_type, "field 'tvFriendType'", TextView.class);
    view7f0904ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvNan = Utils.findRequiredViewAsType(source, R.id.tv_nan, "field 'tvNan'", TextView.class);
    target.tvNv = Utils.findRequiredViewAsType(source, R.id.tv_nv, "field 'tvNv'", TextView.class);
    target.rlNan = Utils.findRequiredViewAsType(source, R.id.rl_nan, "field 'rlNan'", RelativeLayout.class);
    target.rlNv = Utils.findRequiredViewAsType(source, R.id.rl_nv, "field 'rlNv'", RelativeLayout.class);
    target.ivInfoNan = Utils.findRequiredViewAsType(source, R.id.iv_info_nan, "field 'ivInfoNan'", ImageView.class);
    target.ivInfoNv = Utils.findRequiredViewAsType(source, R.id.iv_info_nv, "field 'ivInfoNv'", ImageView.class);
    // The man and woman rows and the submit button are only click sources, so they get no activity
    // field, only a held reference for unbind.
    view = Utils.findRequiredView(source, R.id.llyt_man_select, "method 'onViewClick'");
    view7f09027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_woman_select, "method 'onViewClick'");
    view7f090292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    view7f090553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPersonInfoActivity target = this.target;
    // Clearing the target first makes any later call fail here instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickName = null;
    target.tvBirthday = null;
    target.tvFriendType = null;
    target.tvNan = null;
    target.tvNv = null;
    target.rlNan = null;
    target.rlNv = null;
    target.ivInfoNan = null;
    target.ivInfoNv = null;

    // Each held view has its click listener removed, so those views no longer call into the
    // activity after unbind.
    view7f090467.setOnClickListener(null);
    view7f090467 = null;
    view7f0904ad.setOnClickListener(null);
    view7f0904ad = null;
    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
    view7f090292.setOnClickListener(null);
    view7f090292 = null;
    view7f090553.setOnClickListener(null);
    view7f090553 = null;
  }
}
