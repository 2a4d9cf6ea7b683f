/*
 * Butter Knife binding for SignActivity. The constructor looks up five required views and assigns
 * them to the activity's fields. It also routes taps on tv_sign through a debouncing listener to
 * click(). unbind clears those fields and the listener. Calling it a second time throws.
 */
package com.ixvera.setchat.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View tvSignView;

  public SignActivity_ViewBinding(SignActivity target) {
    // With no source view given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    target.rlvSign = Utils.findRequiredViewAsType(source, R.id.rlv_sign, "field 'rlvSign'", RecyclerView.class);
    target.tvBai = Utils.findRequiredViewAsType(source, R.id.tv_bai, "field 'tvBai'", TextView.class);
    target.tvShi = Utils.findRequiredViewAsType(source, R.id.tv_shi, "field 'tvShi'", TextView.class);
    target.tvGe = Utils.findRequiredViewAsType(source, R.id.tv_ge, "field 'tvGe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'click'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    // Keeps the tv_sign view so unbind can detach its listener after the field on the target has
    // been cleared.
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    SignActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvSign = null;
    target.tvBai = null;
    target.tvShi = null;
    target.tvGe = null;
    target.tvSign = null;

    tvSignView.setOnClickListener(null);
    tvSignView = null;
  }
}
