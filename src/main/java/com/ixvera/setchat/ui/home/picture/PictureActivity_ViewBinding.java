/*
 * Binds the activity's two tab labels and its ViewPager under a root view, sends taps on both
 * labels to the activity's single click method, and undoes all of it in unbind. Every lookup is
 * required, so construction throws when an id is absent. For the same reason, it must run only
 * after the content view has been set.
 */
package com.ixvera.setchat.ui.home.picture;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class PictureActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Clearing it first is what makes a second unbind throw.
   */
  private PictureActivity target;

  private View tvEssenceView;

  private View tvOrdinaryView;

  public PictureActivity_ViewBinding(PictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PictureActivity_ViewBinding(final PictureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_essence, "field 'tvEssence' and method 'click'");
    target.tvEssence = Utils.castView(view, R.id.tv_essence, "field 'tvEssence'", TextView.class);
    tvEssenceView = view;
    // Both labels share one handler, so the activity tells them apart by the view passed in, for
    // example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ordinary, "field 'tvOrdinary' and method 'click'");
    target.tvOrdinary = Utils.castView(view, R.id.tv_ordinary, "field 'tvOrdinary'", TextView.class);
    tvOrdinaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.vpPicture = Utils.findRequiredViewAsType(source, R.id.vp_picture, "field 'vpPicture'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEssence = null;
    target.tvOrdinary = null;
    target.vpPicture = null;

    // Listeners are detached through the views kept here, because the activity's fields have
    // already been nulled.
    tvEssenceView.setOnClickListener(null);
    tvEssenceView = null;
    tvOrdinaryView.setOnClickListener(null);
    tvOrdinaryView = null;
  }
}
