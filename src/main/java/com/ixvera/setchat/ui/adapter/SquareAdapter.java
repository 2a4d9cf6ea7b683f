/*
 * Binds each SquareBean post to an item_square row: avatar, name, an age badge styled by sex,
 * level, online status, follow state, text, comment and like counts, and either an image grid or a
 * voice bar chosen by type. Taps on the follow, avatar, like, greeting and comment views go to the
 * OnChildViewClickListener given through setOnChildViewClickListener, with the row's bean. Image
 * taps open EnlargePhotoActivity with the tapped index and the post's URL list. Voice taps reset
 * the bar's frame animation and play the first image entry through MediaManager.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.config.Constants;
import com.ixvera.setchat.ui.bean.SquareBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.ixvera.setchat.widget.MediaManager;
import com.ixvera.setchat.widget.enlarphoto.EnlargePhotoActivity;
import com.ixvera.setchat.widget.ninegrid.NineGridTestLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态广场
 */

public class SquareAdapter extends BaseQuickAdapter<SquareBean, BaseViewHolder> {

    /**
     * Only the avatar handler checks this for null; the follow, like, greeting and comment
     * handlers call it directly, so it has to be set before those views are tapped.
     */
    OnChildViewClickListener onChildViewClickListener;

    public SquareAdapter() {
        super(R.layout.item_square);
    }

    /**
     * Runs for every bound position, including recycled rows, so each view whose look depends on
     * the item is set on every branch.
     */
    @Override
    protected void convert(BaseViewHolder helper, final SquareBean item) {
        RoundedImageView riv_head =   helper.getView(R.id.iv_avatar);
        GlideUtils.loadCircleImage(getContext(),item.getHead_img(),riv_head);
        helper.setText(R.id.tv_name,item.getUser_nickname());

        LinearLayout singer=helper.getView(R.id.iea_ll_singer);
        TextView tv_sex = helper.getView(R.id.tv_sex);
        // The age is concatenated into a String because TextView.setText with an int would be read
        // as a resource id.
        tv_sex.setText(""+item.getAge());
        // Sex 0 picks the woman badge, background and text colour; every other value, unknown
        // codes included, gets the man style.
        if (item.getSex() == 0) {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }
        helper.setText(R.id.tv_tycoon,""+item.getUser_level());//富豪

        // Starts at the first label, so is_online values outside 1 to 4 show the same as 1.
        String online="在线";
        if (item.getIs_online()==1){
            online="在线";
        }else if (item.getIs_online()==2){
            online="离线";
        }else if (item.getIs_online()==3){
            online="忙碌";
        }else if (item.getIs_online()==4){
            online="空闲";
        }
        helper.setText(R.id.tv_online_status,online);//在线状态

        TextView tv_follow = helper.getView(R.id.tv_follow);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChildViewClickListener.onFollowClick(item);
            }
        });

        riv_head.setOnClickListener(v -> {
            if (onChildViewClickListener!=null){
                onChildViewClickListener.onHeadClick(item);
            }
        });
        // Only is_follow 1 shows the followed label; any other value shows the follow prompt.
        if (item.getIs_follow()==1){
            helper.setText(R.id.tv_follow,"已关注");
        }else {
            helper.setText(R.id.tv_follow,"+关注");
        }


        helper.setText(R.id.tv_content, item.getContent());

        // Counts are made into Strings for the same reason as the age, so they are not taken as
        // resource ids.
        helper.setText(R.id.tv_comment, "" + item.getComment_number());
        helper.setText(R.id.tv_zan, "" + item.getGive_number());
        TextView tv_zan = helper.getView(R.id.tv_zan);
        // is_give 1 shows the filled like icon; any other value shows the plain one.
        if (item.getIs_give() ==1){
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_dianzan, 0, 0, 0);

        }else {
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zan, 0, 0, 0);

        }
        tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChildViewClickListener.onZanClick(item);
            }
        });

        ImageView iv_say_hello = helper.getView(R.id.iv_zan);
        // is_send 1 shows icon_hello; any other value shows the send-message icon.
        if (item.getIs_send() == 1) {
            iv_say_hello.setImageResource(R.mipmap.icon_hello);
        } else {
            iv_say_hello.setImageResource(R.mipmap.icon_send_message);
        }
        iv_say_hello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChildViewClickListener.onHelloClick(item);
            }
        });

        helper.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChildViewClickListener.onCommentClick(item);
            }
        });
        TextView tv_audio = helper.getView(R.id.tv_audio);
        RelativeLayout llyt_audio = helper.getView(R.id.llyt_audio);
        NineGridTestLayout rlv_photo = helper.getView(R.id.rlv_image);

        // Type 1 is an image post and type 3 a voice post whose first image entry is the audio
        // address; each branch hides the other container so a recycled row shows no stale content.
        if (item.getType() ==1) {
            rlv_photo.setVisibility(View.VISIBLE);
            llyt_audio.setVisibility(View.GONE);
            String[] imageArray = item.getImage();
            // Built as an ArrayList so the same list can feed the grid and be cast for
            // putStringArrayListExtra.
            List<String> list=new ArrayList<>(imageArray.length);
            for (String s : imageArray) {
                list.add(s);
            }
            rlv_photo.setOnImageLoaderListener(new NineGridTestLayout.ImageLoaderListener() {
                @Override
                public void onLoadImgList(int index, List<String> datas) {
                    Intent intent = new Intent(getContext(), EnlargePhotoActivity.class);
                    intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, index);
                    // The cast holds because list was created as an ArrayList above; index is the
                    // grid position that was tapped.
                    intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, (ArrayList<String>) list);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run even when the adapter's
                    // context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);

                }
            });
            rlv_photo.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return v.onTouchEvent(event);
                }
            });
            rlv_photo.setUrlList(list);
        } else if (item.getType()==3) {
            rlv_photo.setVisibility(View.GONE);
            llyt_audio.setVisibility(View.VISIBLE);
            // Shows the duration followed by two apostrophes, e.g. 15 becomes 15''.
            tv_audio.setText(item.getDuration() + "''");
            // The singer layout's background has to be an AnimationDrawable, or this cast throws
            // while the row binds.
            AnimationDrawable anim = (AnimationDrawable) singer.getBackground();
            llyt_audio.setOnClickListener(view -> {
                try {
                    // With no entries the tap does nothing.
                    if (item.getImage().length==0)
                        return;
                    String s = item.getImage()[0];
                    // The animation goes back to frame 0 and any current playback is released
                    // before the new sound starts, so two clips never overlap.
                    resetAnim(anim);
                    MediaManager.release();
                    // Backslashes are stripped, e.g. a\/b.mp3 becomes a/b.mp3; on completion the
                    // callback rewinds to frame 0, stops the animation and releases the player.
                    MediaManager.playSound(s.contains("\\") ? s.replace("\\", "") : s,
                            mediaPlayer -> {
                                anim.selectDrawable(0);
                                anim.stop();
                                MediaManager.release();
                            });
                } catch (Exception e) {
                    // Any failure stops the animation and releases the player so the next tap
                    // starts from a clean state.
                    e.printStackTrace();
                    anim.stop();
                    MediaManager.release();
                }
            });
        } else {
            // Any other type shows neither, so a recycled row keeps no grid or audio bar.
            rlv_photo.setVisibility(View.GONE);
            llyt_audio.setVisibility(View.GONE);
        }

    }

    /**
     * Wraps anim in a new one-element list and returns each entry to frame 0 and stops it, so only
     * the drawable passed in is affected.
     */
    private void resetAnim(AnimationDrawable anim) {
        List<AnimationDrawable> animationDrawables = new ArrayList<>();
        if (!animationDrawables.contains(anim)) {
            animationDrawables.add(anim);
        }
        for (AnimationDrawable animationDrawable : animationDrawables) {
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
        }
    }


    /**
     * Row tap callbacks, each receiving the bean of the row that was tapped.
     */
    public interface OnChildViewClickListener {
        void onHelloClick(SquareBean item);

        void onCommentClick(SquareBean item);

        void onZanClick(SquareBean item);

        void onFollowClick(SquareBean item);

        void onHeadClick(SquareBean item);

        void onPlayAudio(SquareBean item);

    }

    /**
     * Replaces any previous listener; the handlers read this field at tap time, so a later call
     * takes effect for rows already shown.
     */
    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }
}
