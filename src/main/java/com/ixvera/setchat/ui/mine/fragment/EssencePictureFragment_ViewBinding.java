/*
 * Assigns EssencePictureFragment's grid and refresh-layout fields from the given root view, and
 * clears both on unbind, which throws if called twice. No click handlers are bound here, because
 * the fragment attaches its own adapter listeners.
 */
package com.ixvera.setchat.ui.mine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EssencePictureFragment_ViewBinding implements Unbinder {
  private EssencePictureFragment target;

  @UiThread
  public EssencePictureFragment_ViewBinding(EssencePictureFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks either id or if a view has another type, naming the field in the
    // message.
    target.rcvLayout = Utils.findRequiredViewAsType(source, R.id.rcv_layout, "field 'rcvLayout'", RecyclerView.class);
    target.srfLayout = Utils.findRequiredViewAsType(source, R.id.srf_layout, "field 'srfLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy so this.target is nulled before the fields are cleared, letting a repeat call
    // be caught by the check.
    EssencePictureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvLayout = null;
    target.srfLayout = null;
  }
}
