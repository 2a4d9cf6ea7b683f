/*
 * Binds the tag-cloud fragment's title, cloud and button views from the given root into its
 * fields, and unbind sets them back to null. No listeners are attached here; the fragment sets the
 * button's handler itself. A second unbind throws.
 */
package com.ixvera.setchat.ui.matching;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.moxun.tagcloudlib.view.TagCloudView;

public class MatchingNanFragment_ViewBinding implements Unbinder {
  private MatchingNanFragment target;

  public MatchingNanFragment_ViewBinding(MatchingNanFragment target, View source) {
    this.target = target;

    target.tvMatchTitle = Utils.findRequiredViewAsType(source, R.id.tv_match_title, "field 'tvMatchTitle'", TextView.class);
    target.tagCloud = Utils.findRequiredViewAsType(source, R.id.tag_cloud, "field 'tagCloud'", TagCloudView.class);
    target.btnMatchOperation = Utils.findRequiredViewAsType(source, R.id.btn_match_operation, "field 'btnMatchOperation'", Button.class);
  }

  @Override
  public void unbind() {
    MatchingNanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind fail at the check above.
    this.target = null;

    target.tvMatchTitle = null;
    target.tagCloud = null;
    target.btnMatchOperation = null;
  }
}
