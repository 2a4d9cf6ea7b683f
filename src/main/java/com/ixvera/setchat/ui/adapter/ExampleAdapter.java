/*
 * Lists voice samples, each row showing its length in seconds and playing its audio when tapped.
 * mAnimationDrawables gathers every row's speaker animation that has been played, so starting one
 * stops and rewinds the others. MediaManager is released before each play and again when playback
 * completes.
 */
package com.ixvera.setchat.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.RecordVoiceBean;
import com.ixvera.setchat.widget.MediaManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 示例
 */

public class ExampleAdapter extends BaseQuickAdapter<RecordVoiceBean.videoBean, BaseViewHolder> {
  public ExampleAdapter() {
    super(R.layout.item_example_activity);
    // The delete icon and the default label are reported through the adapter's child click
    // callback.
    addChildClickViewIds(R.id.iv_delete,R.id.tv_default);
  }

  /**
   * Adds the drawable the first time it is seen, then rewinds every known animation to frame 0 and
   * stops it, including the one about to start.
   */
  private void resetAnim(AnimationDrawable animationDrawable) {
      if (!mAnimationDrawables.contains(animationDrawable)) {
        mAnimationDrawables.add(animationDrawable);
      }
      for(AnimationDrawable animation:mAnimationDrawables){
        animation.selectDrawable(0);
        animation.stop();
      }
    }

    List<AnimationDrawable> mAnimationDrawables=new ArrayList<>();
    @Override
  protected void convert(BaseViewHolder holder, RecordVoiceBean.videoBean bean) {
      LinearLayout iea_ll_singer = holder.findView(R.id.iea_ll_singer);
      TextView tvVoiceTime = holder.findView(R.id.iea_tv_voicetime1);
      RelativeLayout rlVoiceTime=holder.findView(R.id.rl_voice);
      // The number is followed by two apostrophes, so 12 shows as 12''.
      tvVoiceTime.setText(bean.getSecond() + "''");
      rlVoiceTime.setOnClickListener(v->{
        // Rebinds all rows before the new animation starts.
        notifyDataSetChanged();
        // The background of iea_ll_singer must be an AnimationDrawable, or the cast fails when the
        // row is tapped.
        AnimationDrawable animationDrawable = (AnimationDrawable) iea_ll_singer.getBackground();
        resetAnim(animationDrawable);
          animationDrawable.start();
          MediaManager.release();
          // Backslashes are removed from the content before it is passed to MediaManager as the
          // sound path.
          boolean contains = bean.getContent().contains("\\");
          MediaManager.playSound(contains ? bean.getContent().replace("\\", "") : bean.getContent(), mediaPlayer -> {
              // Playback completion puts the animation back on its first frame and frees the
              // player.
              animationDrawable.selectDrawable(0);
              animationDrawable.stop();
              MediaManager.release();
              });
      });

  }
}
