/*
 * Connects CommonProblemActivity's annotated view fields and its click handler to the views of its
 * layout, and undoes that on unbind. The one-argument constructor searches the activity's decor
 * view. The two-argument one looks up each id, failing if a required view is absent or of the
 * wrong type, and routes clicks on both rows to onViewClicked. unbind clears the fields and
 * listeners and may run only once.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class CommonProblemActivity_ViewBinding implements Unbinder {
  private CommonProblemActivity target;

  /**
   * Kept so unbind can remove the listener installed on this row.
   */
  private View rlPhoneView;

  private View rlChatView;

  public CommonProblemActivity_ViewBinding(CommonProblemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonProblemActivity_ViewBinding(final CommonProblemActivity target, View source) {
    this.target = target;

    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rcvView = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcvView'", RecyclerView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    rlPhoneView = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    // The debouncing listener filters rapid repeat clicks, so a double tap does not open two
    // dialogs.
    rlPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    rlChatView = Utils.findRequiredView(source, R.id.rl_chat, "method 'onViewClicked'");
    rlChatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommonProblemActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.rcvView = null;
    target.tvPhone = null;
    target.tvTime = null;

    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlChatView.setOnClickListener(null);
    rlChatView = null;
  }
}
