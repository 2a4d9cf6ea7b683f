/*
 * Opens PictureSelector screens for picking images or a video, or for taking a photo, all using
 * the one Glide-backed ENGINE for thumbnails and previews. Each method only starts the screen; the
 * chosen media come back to the Activity under the request code used. selectionData passes the
 * current selection so it shows as already chosen when the picker opens.
 */
package com.ixvera.setchat.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * 打开 PictureSelector 选图/选视频/拍照，结果在 onActivityResult 里用 PictureSelector.obtainMultipleResult 取
 */
public class PhotoSelectSingleUtile {

    /** PictureSelector 要求的图片加载引擎，用 Glide */
    private static final ImageEngine ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            // A plain load with no cropping, used where the whole image should be visible.
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                              OnImageCompleteCallback callback) {
            // Long images are always shown in the normal ImageView: the subsampling view is hidden
            // and the callback is never invoked.
            longImageView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // centerCrop fills the folder and grid cells without leaving empty bands.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    };

    /**
     * 多选图片，结果请求码 188
     */
    public static void selectPhoto(Activity activity, List<LocalMedia> selectList, int maxCount) {
        // maxCount above 1 opens multi-select, while 1 or less gives single mode; maxSelectNum is
        // set to maxCount either way.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ENGINE)
                .selectionMode(maxCount > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(maxCount)
                .isCamera(true)
                .isCompress(true)
                .selectionData(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Always a single choice, and the caller picks the request code so several pickers on one
     * screen can be told apart in the result.
     */
    public static void selectSinglePhoto(Activity activity, List<LocalMedia> selectList, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ENGINE)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isCompress(true)
                .selectionData(selectList)
                .forResult(requestCode);
    }

    public static void selectVideo(Activity activity, List<LocalMedia> selectList, int requestCode) {
        // isCamera and isCompress are not set here, so the library defaults apply to video
        // picking.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(ENGINE)
                .selectionMode(PictureConfig.SINGLE)
                .selectionData(selectList)
                .forResult(requestCode);
    }

    /**
     * 拍照，结果请求码 188
     */
    public static void cameraPhoto(Activity activity) {
        // Goes straight to the camera without the gallery, so there is no selection to pass in.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(ENGINE)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
