/*
 * Connects QqSetActivity's title text, divider, input field and save button to its fields, looking
 * each one up by id under a root view. unbind nulls these fields again. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

/**
 * Binds QqSetActivity's views; the EditText with id edt_qq goes into the field edtQq.
 */
public class QqSetActivity_ViewBinding implements Unbinder {
  private QqSetActivity target;

  public QqSetActivity_ViewBinding(QqSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QqSetActivity_ViewBinding(QqSetActivity target, View source) {
    this.target = target;

    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    // viewLine is a plain View field, so it is looked up without a type cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.edtQq = Utils.findRequiredViewAsType(source, R.id.edt_qq, "field 'edtQq'", EditText.class);
    target.tvBaoSave = Utils.findRequiredViewAsType(source, R.id.tv_bao_save, "field 'tvBaoSave'", TextView.class);
  }

  @Override
  public void unbind() {
    QqSetActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTitle = null;
    target.viewLine = null;
    target.edtQq = null;
    target.tvBaoSave = null;
  }
}
