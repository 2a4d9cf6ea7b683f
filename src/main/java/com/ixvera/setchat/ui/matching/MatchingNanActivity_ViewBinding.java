/*
 * Looks up the four views of the match-search screen by id and stores them in the activity's
 * fields; no click listeners are set here. The one-argument constructor searches from the window's
 * decor view. unbind sets the four fields back to null and may run only once; a second call
 * throws.
 */
package com.ixvera.setchat.ui.matching;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.ixvera.setchat.widget.RippleImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public class MatchingNanActivity_ViewBinding implements Unbinder {
  private MatchingNanActivity target;

  public MatchingNanActivity_ViewBinding(MatchingNanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MatchingNanActivity_ViewBinding(MatchingNanActivity target, View source) {
    this.target = target;

    target.ivMatchBack = Utils.findRequiredViewAsType(source, R.id.iv_match_back, "field 'ivMatchBack'", ImageView.class);
    target.tvMatchTitle = Utils.findRequiredViewAsType(source, R.id.tv_match_title, "field 'tvMatchTitle'", TextView.class);
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
    target.rippleImg = Utils.findRequiredViewAsType(source, R.id.ripple_img, "field 'rippleImg'", RippleImageView.class);
  }

  @Override
  public void unbind() {
    MatchingNanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeat unbind fails at the check above and does not reach the
    // field assignments.
    this.target = null;

    target.ivMatchBack = null;
    target.tvMatchTitle = null;
    target.rivImg = null;
    target.rippleImg = null;
  }
}
