/*
 * Binds the three views of CommentMessageActivity by id into its fields and clears them on unbind.
 */
package com.ixvera.setchat.ui.message;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentMessageActivity_ViewBinding implements Unbinder {
  private CommentMessageActivity target;

  public CommentMessageActivity_ViewBinding(CommentMessageActivity target) {
    // Uses the window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public CommentMessageActivity_ViewBinding(CommentMessageActivity target, View source) {
    this.target = target;

    // The required lookup throws if the id is missing from the layout or its view has another
    // type.
    target.rlvView = Utils.findRequiredViewAsType(source, R.id.rlv_view, "field 'rlvView'", RecyclerView.class);
    target.srfLayout = Utils.findRequiredViewAsType(source, R.id.srf_layout, "field 'srfLayout'", SmartRefreshLayout.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentMessageActivity target = this.target;
    // A second unbind throws because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views.
    target.rlvView = null;
    target.srfLayout = null;
    target.llytNoData = null;
  }
}
