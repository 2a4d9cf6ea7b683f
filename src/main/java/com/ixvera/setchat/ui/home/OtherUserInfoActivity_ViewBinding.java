/*
 * Connects OtherUserInfoActivity to its layout. The constructor looks up many views by id, stores
 * most of them in the activity's fields, and hooks ten clickable views to the activity's single
 * click(View) method. It keeps its own reference to each clickable view so that unbind can detach
 * the listeners. unbind then nulls the activity's fields and may be called only once.
 */
package com.ixvera.setchat.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;

public class OtherUserInfoActivity_ViewBinding implements Unbinder {
  private OtherUserInfoActivity target;

  /**
   * These references exist only so that unbind can remove the click listeners. The activity never
   * sees them.
   */
  private View tvFollowView;
  private View tvGiftCountsView;
  private View tvSayHelloView;
  private View tvGetPhoneView;
  private View tvAudioView;
  private View ivBackView;
  private View ivMoreView;
  private View tvLookAllView;
  private View llytRewardView;
  private View tvSendMessageView;

  @UiThread
  public OtherUserInfoActivity_ViewBinding(OtherUserInfoActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherUserInfoActivity_ViewBinding(final OtherUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each plain field lookup throws if the id is missing or the view has another type. The quoted
    // name is used in that error.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvTycoon = Utils.findRequiredViewAsType(source, R.id.tv_tycoon, "field 'tvTycoon'", TextView.class);
    target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tvOnlineStatus'", TextView.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    target.llytAuth = Utils.findRequiredViewAsType(source, R.id.llyt_auth, "field 'llytAuth'", LinearLayout.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvFriendType = Utils.findRequiredViewAsType(source, R.id.tv_friend_type, "field 'tvFriendType'", TextView.class);
    target.tvPersonSign = Utils.findRequiredViewAsType(source, R.id.tv_person_sign, "field 'tvPersonSign'", TextView.class);
    target.tvSport = Utils.findRequiredViewAsType(source, R.id.tv_sport, "field 'tvSport'", TextView.class);
    target.tvMovie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tvMovie'", TextView.class);
    target.tvFood = Utils.findRequiredViewAsType(source, R.id.tv_food, "field 'tvFood'", TextView.class);
    target.tvRoad = Utils.findRequiredViewAsType(source, R.id.tv_road, "field 'tvRoad'", TextView.class);
    target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tvMusic'", TextView.class);
    // A view that is both a field and a click target is found once with findRequiredView, then
    // cast for the field. The same instance gets the listener and is kept in tvFollowView.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'click'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls the same click(View) method, so click must tell the ten
        // sources apart by the view it receives, such as its id.
        target.click(p0);
      }
    });
    target.rlvGift = Utils.findRequiredViewAsType(source, R.id.rlv_gift, "field 'rlvGift'", RecyclerView.class);
    // The id tv_liwu_count fills the field tvGiftCounts, so the id and the field name differ.
    view = Utils.findRequiredView(source, R.id.tv_liwu_count, "field 'tvGiftCounts' and method 'click'");
    target.tvGiftCounts = Utils.castView(view, R.id.tv_liwu_count, "field 'tvGiftCounts'", TextView.class);
    tvGiftCountsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rlvPic = Utils.findRequiredViewAsType(source, R.id.rlv_pic, "field 'rlvPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_say_hello, "field 'tvSayHello' and method 'click'");
    target.tvSayHello = Utils.castView(view, R.id.tv_say_hello, "field 'tvSayHello'", TextView.class);
    tvSayHelloView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llytPic = Utils.findRequiredViewAsType(source, R.id.llyt_pic, "field 'llytPic'", LinearLayout.class);
    target.rlvLiaoJie = Utils.findRequiredViewAsType(source, R.id.rlv_liaojie, "field 'rlvLiaoJie'", RecyclerView.class);
    target.llytXingQu = Utils.findRequiredViewAsType(source, R.id.llyt_xingqu, "field 'llytXingQu'", LinearLayout.class);
    target.llytLiaojie = Utils.findRequiredViewAsType(source, R.id.llyt_liaojie, "field 'llytLiaojie'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_phone, "field 'tvGetPhone' and method 'click'");
    target.tvGetPhone = Utils.castView(view, R.id.tv_get_phone, "field 'tvGetPhone'", TextView.class);
    tvGetPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivCertifiedStatus = Utils.findRequiredViewAsType(source, R.id.iv_certified_status, "field 'ivCertifiedStatus'", ImageView.class);
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    // From here on the views have no field in the activity. They are found only to attach click,
    // so removing one from the layout makes this constructor throw.
    view = Utils.findRequiredView(source, R.id.tv_audio, "method 'click'");
    tvAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Same pattern for the back view: found, kept for unbind, and routed to click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'click'");
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_all, "method 'click'");
    tvLookAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The reward area is a LinearLayout, yet it is bound only by its View type, because the
    // activity only needs its clicks.
    view = Utils.findRequiredView(source, R.id.llyt_reward, "method 'click'");
    llytRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The last click target. After this line, all ten kept view references are non-null, which
    // unbind relies on.
    view = Utils.findRequiredView(source, R.id.tv_send_message, "method 'click'");
    tvSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherUserInfoActivity target = this.target;
    // A second unbind throws, because this.target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor filled, so the activity keeps no view references after
    // unbinding.
    target.tvUserName = null;
    target.tvSex = null;
    target.tvTycoon = null;
    target.tvOnlineStatus = null;
    target.ivTopBg = null;
    target.llytAuth = null;
    target.tvAuth = null;
    target.tvJob = null;
    target.tvHeight = null;
    target.tvCity = null;
    target.tvPhone = null;
    target.tvFriendType = null;
    target.tvPersonSign = null;
    target.tvSport = null;
    target.tvMovie = null;
    target.tvFood = null;
    target.tvRoad = null;
    target.tvMusic = null;
    target.tvFollow = null;
    target.rlvGift = null;
    target.tvGiftCounts = null;
    target.rlvPic = null;
    target.tvSayHello = null;
    target.llytPic = null;
    target.rlvLiaoJie = null;
    target.llytXingQu = null;
    target.llytLiaojie = null;
    target.tvGetPhone = null;
    target.ivVip = null;
    target.ivCertifiedStatus = null;
    target.ivAudio = null;

    // Removing each listener drops the listener's link to target. These calls assume the
    // constructor set all ten references, which it always does because every lookup either
    // succeeds or throws.
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvGiftCountsView.setOnClickListener(null);
    tvGiftCountsView = null;
    tvSayHelloView.setOnClickListener(null);
    tvSayHelloView = null;
    tvGetPhoneView.setOnClickListener(null);
    tvGetPhoneView = null;
    tvAudioView.setOnClickListener(null);
    tvAudioView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvLookAllView.setOnClickListener(null);
    tvLookAllView = null;
    llytRewardView.setOnClickListener(null);
    llytRewardView = null;
    tvSendMessageView.setOnClickListener(null);
    tvSendMessageView = null;
  }
}
