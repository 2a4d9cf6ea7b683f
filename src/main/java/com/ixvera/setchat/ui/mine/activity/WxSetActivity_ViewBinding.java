/*
 * Fills WxSetActivity's title, divider, input and save-button fields from the layout, without
 * binding any click handlers; the activity sets its own save listener in initData. By default the
 * binding uses the decor view. unbind clears the four fields and refuses to run a second time.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class WxSetActivity_ViewBinding implements Unbinder {
  private WxSetActivity target;

  @UiThread
  public WxSetActivity_ViewBinding(WxSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxSetActivity_ViewBinding(WxSetActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all four views.
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.edtWx = Utils.findRequiredViewAsType(source, R.id.edt_wx, "field 'edtWx'", EditText.class);
    target.tvBaoSave = Utils.findRequiredViewAsType(source, R.id.tv_bao_save, "field 'tvBaoSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be nulled first while the fields are still cleared
    // through the copy.
    WxSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTitle = null;
    target.viewLine = null;
    target.edtWx = null;
    target.tvBaoSave = null;
  }
}
