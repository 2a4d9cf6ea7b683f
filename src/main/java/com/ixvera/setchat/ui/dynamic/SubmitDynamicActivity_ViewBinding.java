/*
 * Binds SubmitDynamicActivity's layout through ButterKnife. The constructor resolves thirteen
 * views into the activity's fields and sends clicks from tv_add_pic, rl_voice, tv_submit and
 * iv_close to one onClick, and unbind clears the fields and detaches those listeners. Each lookup
 * throws when the id is absent or the view is of another class, so the layout ids and the field
 * types must agree. Build the binding once, after the content view is set, and unbind it once.
 */
package com.ixvera.setchat.ui.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.ixvera.setchat.utils.AudioRecordButton;

public class SubmitDynamicActivity_ViewBinding implements Unbinder {
  private SubmitDynamicActivity target;

  /**
   * These hold the raw views of the four clickable items, kept only so that unbind can remove
   * their listeners.
   */
  private View viewTvAddPic;

  private View viewRlVoice;

  private View viewTvSubmit;

  private View viewIvClose;

  @UiThread
  public SubmitDynamicActivity_ViewBinding(SubmitDynamicActivity target) {
    // Searches the decor view, so it must run after setContentView or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitDynamicActivity_ViewBinding(final SubmitDynamicActivity target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView plus castView rather than a typed lookup because this view needs both
    // a field and a click listener. The description string names both uses in any error.
    view = Utils.findRequiredView(source, R.id.tv_add_pic, "field 'tvAddPic' and method 'onClick'");
    target.tvAddPic = Utils.castView(view, R.id.tv_add_pic, "field 'tvAddPic'", TextView.class);
    viewTvAddPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_voice, "field 'rlVoice' and method 'onClick'");
    target.rlVoice = Utils.castView(view, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    viewRlVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field's type is the app's AudioRecordButton, so the layout must place that class at
    // em_tv_btn or the cast fails.
    target.mEmTvBtn = Utils.findRequiredViewAsType(source, R.id.em_tv_btn, "field 'mEmTvBtn'", AudioRecordButton.class);
    target.llytChooseCircle = Utils.findRequiredViewAsType(source, R.id.llyt_choose_circle, "field 'llytChooseCircle'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvShowCount = Utils.findRequiredViewAsType(source, R.id.tv_show_count, "field 'tvShowCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name and the id differ: rlvImages is looked up under ninegridview, so renaming
    // either side alone breaks the lookup.
    target.rlvImages = Utils.findRequiredViewAsType(source, R.id.ninegridview, "field 'rlvImages'", RecyclerView.class);
    target.ieaLlSinger = Utils.findRequiredViewAsType(source, R.id.iea_ll_singer, "field 'ieaLlSinger'", LinearLayout.class);
    target.ieaTvVoicetime1 = Utils.findRequiredViewAsType(source, R.id.iea_tv_voicetime1, "field 'ieaTvVoicetime1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitDynamicActivity target = this.target;
    // A null target means unbind already ran. Throwing gives a clear message instead of a null
    // dereference on the listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddPic = null;
    target.ivDelete = null;
    target.rlItem = null;
    target.rlVoice = null;
    target.mEmTvBtn = null;
    target.llytChooseCircle = null;
    target.etContent = null;
    target.tvShowCount = null;
    target.tvSubmit = null;
    target.rlvImages = null;
    target.ieaLlSinger = null;
    target.ieaTvVoicetime1 = null;
    target.ivClose = null;

    // Detaching the listeners drops their references to the activity.
    viewTvAddPic.setOnClickListener(null);
    viewTvAddPic = null;
    viewRlVoice.setOnClickListener(null);
    viewRlVoice = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
