/*
 * Connects BaoActivity's view fields to the views in its layout by id, and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument form searches
 * any given root view. Each lookup fails with an exception if the id is missing or the view has
 * another type. unbind nulls every field and works once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class BaoActivity_ViewBinding implements Unbinder {
  private BaoActivity target;

  public BaoActivity_ViewBinding(BaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaoActivity_ViewBinding(BaoActivity target, View source) {
    this.target = target;

    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", EditText.class);
    target.edtBaoName = Utils.findRequiredViewAsType(source, R.id.edt_bao_name, "field 'edtBaoName'", EditText.class);
    target.btnBaoSave = Utils.findRequiredViewAsType(source, R.id.btn_bao_save, "field 'btnBaoSave'", Button.class);
    target.ivShowCode = Utils.findRequiredViewAsType(source, R.id.iv_show_code, "field 'ivShowCode'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    BaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.edtAccount = null;
    target.edtBaoName = null;
    target.btnBaoSave = null;
    target.ivShowCode = null;
    target.tvName = null;
  }
}
