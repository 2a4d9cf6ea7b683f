/*
 * Binds the user's own SquareBean posts to item_my_square rows. Each row shows the text, comment
 * and like counts, the time, the like icon, and then either an image grid or a voice bar depending
 * on the post type. While a post's status is 0, comment and like taps only show a toast; otherwise
 * they reach OnChildViewClickListener, and delete taps always do. That listener must therefore be
 * set before any tap. Voice clips play through MediaManager, and the adapter keeps every animation
 * a tap has started so a new tap can reset them all.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.config.Constants;
import com.ixvera.setchat.ui.bean.SquareBean;
import com.ixvera.setchat.widget.MediaManager;
import com.ixvera.setchat.widget.enlarphoto.EnlargePhotoActivity;
import com.ixvera.setchat.widget.ninegrid.NineGridTestLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MySquareAdapter extends BaseQuickAdapter<SquareBean, BaseViewHolder> {
    OnChildViewClickListener onChildViewClickListener;

    public MySquareAdapter() {
        super(R.layout.item_my_square);
    }

    @Override
    protected void convert(BaseViewHolder holder, SquareBean item) {
        holder.setText(R.id.tv_content, item.getContent());
        // The counts are appended to "" so setText gets a String and not an int taken as a
        // resource id.
        holder.setText(R.id.tv_comment, item.getComment_number() + "");
        holder.setText(R.id.tv_zan, item.getGive_number() + "");
        // create_time is shown exactly as stored, with no date formatting.
        holder.setText(R.id.tv_time, String.valueOf(item.getCreate_time()));
        TextView tvVoicetime = holder.getView(R.id.iea_tv_voicetime1);
        RelativeLayout rlytAudio = holder.getView(R.id.llyt_audio);
        LinearLayout singer = holder.getView(R.id.iea_ll_singer);
        TextView tvComment = holder.getView(R.id.tv_comment);

        // Listeners are set on every bind and capture this item, so a tap always acts on the post
        // the row currently shows.
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 means the post is still under review, which the toast "动态审核中" tells the
                // user; any other status lets the tap through.
                if (item.getStatus() == 0) {
                    ToastUtils.show(getContext(), "动态审核中");
                } else {
                    onChildViewClickListener.onCommentClick(item);
                }
            }
        });

        TextView tvZan = holder.getView(R.id.tv_zan);
        tvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getStatus() == 0) {
                    ToastUtils.show(getContext(), "动态审核中");
                } else {
                    onChildViewClickListener.onZanClick(item);
                }
            }
        });
        // is_give 1 selects icon_dianzan and any other value icon_zan. Both branches set the icon,
        // so a recycled row never keeps the previous post's like state.
        if (item.getIs_give() == 1) {
            tvZan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_dianzan, 0, 0, 0);
        } else {
            tvZan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zan, 0, 0, 0);
        }
        // Delete is bound to the view with id iv_zan and, unlike comment and like, has no review
        // check.
        ImageView ivDelete = holder.getView(R.id.iv_zan);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChildViewClickListener.onDeleteClick(item);
            }
        });
        NineGridTestLayout layout = holder.getView(R.id.rlv_image);
        // Type 1 shows the image grid and type 3 shows the voice bar. Any other type hides both, so
        // a recycled row keeps neither.
        if (item.getType() == 1) {
            layout.setVisibility(View.VISIBLE);
            rlytAudio.setVisibility(View.GONE);
            // The type 1 branch reads getImage() without a null check, so a type 1 post with a
            // null array throws here.
            String[] imageArray = item.getImage();
            final ArrayList<String> images = new ArrayList(imageArray.length);
            for (String image : imageArray) {
                images.add(image);
            }
            layout.setOnImageLoaderListener(new NineGridTestLayout.ImageLoaderListener() {
                @Override
                public void onLoadImgList(int currentIndex, List<String> imgList) {
                    Intent mIntent = new Intent(getContext(), EnlargePhotoActivity.class);
                    mIntent.putExtra(Constants.EXTRA_ENLARGE_INDEX, currentIndex);
                    mIntent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, images);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(mIntent);
                }
            });
            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return v.onTouchEvent(event);
                }
            });
            layout.setUrlList(images);
        } else if (item.getType() == 3) {
            layout.setVisibility(View.GONE);
            rlytAudio.setVisibility(View.VISIBLE);
            // Appends two single quotes to the duration, so 15 shows as 15''.
            tvVoicetime.setText(item.getDuration() + "''");
            rlytAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String path = null;
                        // An empty array returns without playing anything; otherwise the first
                        // entry is used as the audio path.
                        if (item.getImage().length == 0) {
                            return;
                        } else {
                            path = item.getImage()[0];//语音路径
                        }
                        // The singer view's background must be an AnimationDrawable; any other
                        // drawable makes this cast throw, and the catch below absorbs it.
                        AnimationDrawable animationDrawable = (AnimationDrawable) singer.getBackground();
                        // Resetting before start stops every animation already started, including
                        // one whose clip was cut short, so only this row's animation runs, from
                        // frame 0.
                        resetAnim(animationDrawable);
                        animationDrawable.start();
                        // Releasing first ends any clip still playing before the new one starts.
                        MediaManager.release();
                        String file = path;
                        // All backslashes are stripped, so an escaped path such as "a\/b.aac"
                        // becomes "a/b.aac".
                        if (file.contains("\\")) {
                            file = file.replace("\\", "");
                        }
                        // When playback ends, the animation returns to frame 0 and stops, and the
                        // player is released.
                        MediaManager.playSound(file, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                animationDrawable.selectDrawable(0);
                                animationDrawable.stop();
                                MediaManager.release();
                            }
                        });

                    } catch (Exception e) {
                        // Any exception inside this tap handler is printed and otherwise ignored,
                        // leaving the row as it was.
                        e.printStackTrace();
                    }
                }
            });
        } else {
            layout.setVisibility(View.GONE);
            rlytAudio.setVisibility(View.GONE);
        }
    }

    /**
     * Every animation a tap started, so the next tap stops the one of a clip cut short.
     */
    private List<AnimationDrawable> animationDrawables = new ArrayList();

    /**
     * Puts the given drawable and those started before it back on frame 0 and stops them.
     */
    private void resetAnim(AnimationDrawable anim) {
        // The contains check stops a drawable from being listed twice when the same row is tapped
        // again; the list only grows, with one entry per distinct drawable ever tapped.
        if (!animationDrawables.contains(anim)) {
            animationDrawables.add(anim);
        }
        // Every listed animation is reset, not just the given one, because the previous clip may
        // belong to another row.
        for (AnimationDrawable animationDrawable : animationDrawables) {
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
        }
    }

    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }

    public interface OnChildViewClickListener {
        /**
         * 点赞点击事件
         *
         * @param item
         */
        void onZanClick(SquareBean item);

        /**
         * 评论点击事件
         *
         * @param item
         */
        void onCommentClick(SquareBean item);

        /**
         * 删除点击
         */
        void onDeleteClick(SquareBean bean);
    }
}
