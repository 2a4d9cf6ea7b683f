/*
 * Renders a user's pictures in a three-column grid of item_picture cells, showing the first image
 * of each PictureBean. Type 1 pictures get an extra marker, and when such a picture has is_show 0
 * it is loaded blurred through GlideBlurTransformation; all other pictures load normally with a
 * wide placeholder. Each cell is then sized as a square, a third of the screen width minus 40dp.
 */
package com.ixvera.setchat.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvera.commoncore.utils.DensityUtil;
import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.PictureBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.ixvera.setchat.widget.blur.GlideBlurTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class OtherPicAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {

    public OtherPicAdapter() {
        super(R.layout.item_picture);
    }

    @Override
    protected void convert(BaseViewHolder holder, PictureBean item) {
        ImageView ivPic = holder.getView(R.id.iv_pic);
        // getImage must be non-null with at least one entry, since every branch reads element 0.
        if (item.getType() == 1) {
            holder.setVisible(R.id.iv_essence, true);
            if (item.getIs_show() == 0) {
                Glide.with(getContext())
                        .load(item.getImage()[0])
                        .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(getContext())))
                        .into(new ViewTarget<ImageView, Drawable>(ivPic) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                ivPic.setImageDrawable(resource.getCurrent());
                            }
                        });
            } else {
                GlideUtils.loadImage(getContext(), item.getImage()[0], ivPic, R.mipmap.ic_default_wide);
            }
        } else {
            holder.setVisible(R.id.iv_essence, false);
            GlideUtils.loadImage(getContext(), item.getImage()[0], ivPic, R.mipmap.ic_default_wide);
        }
        // The cast requires the image's parent in item_picture to be a RelativeLayout. Example: on
        // a 1080px-wide screen where 40dp converts to 120px, (1080 - 120) / 3 gives 320px for both
        // sides.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPic.getLayoutParams();
        layoutParams.width = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 40)) / 3;
        layoutParams.height = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 40)) / 3;
        ivPic.setLayoutParams(layoutParams);
    }
}
