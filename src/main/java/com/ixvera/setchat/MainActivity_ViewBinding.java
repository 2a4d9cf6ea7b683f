/*
 * Binds MainActivity's views using the Butter Knife library. The constructor looks up each view by
 * id under a root view, stores typed references in the activity's fields, and sends clicks on
 * seven views to the activity's single onViewClicked handler. Each of those clicks passes through
 * a debouncing listener. Each clicked view is also kept in a private field so that unbind can
 * later detach its listener. unbind is meant to run once. It clears the activity's fields and this
 * object's own references.
 */
package com.ixvera.setchat;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * This and the other View fields exist only so that unbind can remove the click listener from
   * the same view instance.
   */
  private View rbMainHomeView;

  private View rbMainDiscountView;

  private View rbMainServiceView;

  private View rbMainMineView;

  private View rlTestView;

  private View rbMainTeaView;

  private View ivCloseTestView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so any id in the activity's whole view tree can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source. The description text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.rb_main_home, "field 'rbMainHome' and method 'onViewClicked'");
    // castView throws if the found view is not a RadioButton. This catches a layout whose type
    // disagrees with the field.
    target.rbMainHome = Utils.castView(view, R.id.rb_main_home, "field 'rbMainHome'", RadioButton.class);
    rbMainHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_discount, "field 'rbMainDiscount' and method 'onViewClicked'");
    target.rbMainDiscount = Utils.castView(view, R.id.rb_main_discount, "field 'rbMainDiscount'", RadioButton.class);
    rbMainDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_service, "field 'rbMainService' and method 'onViewClicked'");
    target.rbMainService = Utils.castView(view, R.id.rb_main_service, "field 'rbMainService'", RadioButton.class);
    rbMainServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_mine, "field 'rbMainMine' and method 'onViewClicked'");
    target.rbMainMine = Utils.castView(view, R.id.rb_main_mine, "field 'rbMainMine'", RadioButton.class);
    rbMainMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views are bound without a click listener, so they have no matching View field and
    // nothing to detach in unbind.
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", NoScrollViewPager.class);
    target.rlShowMessage = Utils.findRequiredViewAsType(source, R.id.rl_show_message, "field 'rlShowMessage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_test, "field 'rlTest' and method 'onViewClicked'");
    target.rlTest = Utils.castView(view, R.id.rl_test, "field 'rlTest'", RelativeLayout.class);
    rlTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is wired only to the click handler, with no activity field. So unbind only
    // detaches its listener.
    view = Utils.findRequiredView(source, R.id.rb_main_tea, "method 'onViewClicked'");
    rbMainTeaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_test, "method 'onViewClicked'");
    ivCloseTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The null check makes a second unbind call fail loudly instead of dereferencing cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbMainHome = null;
    target.rbMainDiscount = null;
    target.rbMainService = null;
    target.rbMainMine = null;
    target.vpMain = null;
    target.rlShowMessage = null;
    target.rlTest = null;

    // Each anonymous listener captures target. Removing the listeners stops the views from keeping
    // the activity reachable after unbind.
    rbMainHomeView.setOnClickListener(null);
    rbMainHomeView = null;
    rbMainDiscountView.setOnClickListener(null);
    rbMainDiscountView = null;
    rbMainServiceView.setOnClickListener(null);
    rbMainServiceView = null;
    rbMainMineView.setOnClickListener(null);
    rbMainMineView = null;
    rlTestView.setOnClickListener(null);
    rlTestView = null;
    rbMainTeaView.setOnClickListener(null);
    rbMainTeaView = null;
    ivCloseTestView.setOnClickListener(null);
    ivCloseTestView = null;
  }
}
