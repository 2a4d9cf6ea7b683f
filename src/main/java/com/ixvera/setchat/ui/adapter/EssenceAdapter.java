/*
 * Shows pictures in a three-column grid of square cells, each showing the first image of its
 * PictureBean. When built for essence pictures, each cell shows the essence marker, and when the
 * value set through setState is 0 the image is loaded blurred. setState does not rebind rows, so
 * the caller must refresh the list for a change to show.
 */
package com.ixvera.setchat.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class EssenceAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {

    boolean mIsEssence;
    /**
     * Stays 0 until setState is called, so an essence adapter blurs images by default.
     */
    int mUserVip;

    public EssenceAdapter(boolean isEssence) {
        super(R.layout.item_picture);
        mIsEssence = isEssence;
    }

    public void setState(int userVip) {
        mUserVip = userVip;
    }

    @Override
    protected void convert(BaseViewHolder holder, PictureBean bean) {
        ImageView ivPic = holder.getView(R.id.iv_pic);
        if (mIsEssence) {
            holder.setVisible(R.id.iv_essence, true);
            // Blurred loading goes through a ViewTarget and sets the drawable itself, so the
            // placeholder used on the other paths is not applied here.
            if (mUserVip == 0) {
                // Only the first entry of the image array is shown, so each bean needs at least
                // one image.
                Glide.with(getContext()).load(bean.getImage()[0])
                        .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(getContext())))
                        .into(new ViewTarget<ImageView, Drawable>(ivPic) {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                                ivPic.setImageDrawable(resource.getCurrent());
                            }
                        });
            } else {
                GlideUtils.loadImage(getContext(), bean.getImage()[0], ivPic, R.mipmap.ic_default_wide);
            }
        } else {
            holder.setVisible(R.id.iv_essence, false);
            GlideUtils.loadImage(getContext(), bean.getImage()[0], ivPic, R.mipmap.ic_default_wide);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPic.getLayoutParams();
        // The screen width less 40dp is split three ways; on a 1080px screen at density 3 that is
        // (1080 - 120) / 3 = 320px.
        layoutParams.width = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 40)) / 3;
        // The height uses the same value as the width, so every cell is square.
        layoutParams.height = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 40)) / 3;
        ivPic.setLayoutParams(layoutParams);
    }
}
