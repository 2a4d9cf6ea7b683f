/*
 * Loads images into ImageViews: loadCircleImage delegates to the shared GlideEngine, and loadImage
 * loads a URL with Glide, showing the given drawable both while loading and when the load fails.
 */
package com.ixvera.setchat.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.utils.GlideEngine;

/**
 * 图片加载
 */
public class GlideUtils {

    /**
     * 圆形头像，与 GlideEngine.loadCircleImage 相同
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        GlideEngine.loadCircleImage(context, url, imageView);
    }

    /**
     * placeholder 为 0 时不显示占位图
     */
    public static void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        // Glide.with(context) ties the request to that context's lifecycle, so with an Activity
        // context the load stops when the Activity is destroyed.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
