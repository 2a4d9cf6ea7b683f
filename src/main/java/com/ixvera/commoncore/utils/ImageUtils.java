/*
 * Loads a URL or local path into an ImageView through Glide with no transformation, tying the
 * request to the given context's lifecycle.
 */
package com.ixvera.commoncore.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {

    /**
     * 加载网络图片或本地路径
     */
    public static void getPic(String url, ImageView imageView, Context context) {
        Glide.with(context).load(url).into(imageView);
    }
}
