/*
 * Glide bitmap transformation that cheaply approximates a Gaussian blur. It draws the source
 * shrunk eightfold into a pooled bitmap, then runs three rounds of horizontal and vertical box
 * blur with radius 4 on the packed ARGB pixels. The result stays small, and the view's upscaling
 * softens it further. equals, hashCode and the disk cache key depend only on the ID constant, so
 * all instances count as the same transformation and share cached results.
 */
package com.ixvera.setchat.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 高斯模糊近似：先缩小 SAMPLING 倍，再做几遍盒式模糊，显示时放大回原尺寸
 */
public class GlideBlurTransformation extends BitmapTransformation {

    private static final String ID = "com.ixvera.setchat.widget.blur.GlideBlurTransformation.1";
    private static final int SAMPLING = 8;
    private static final int RADIUS = 4;
    private static final int PASSES = 3;

    public GlideBlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A 100×50 source becomes 12×6; Math.max keeps a source narrower or shorter than 8 pixels
        // from giving a zero-sized bitmap.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas lets a draw at 0,0 downsample the whole source into the small bitmap,
        // and the filter flag averages pixels rather than dropping them.
        canvas.scale(1f / SAMPLING, 1f / SAMPLING);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] tmp = new int[pixels.length];
        for (int i = 0; i < PASSES; i++) {
            // The first call walks rows (length width, step 1); the second walks columns (length
            // height, step width) from tmp back into pixels, so each round ends with the result in
            // pixels.
            boxBlur(pixels, tmp, width, height, 1, width);
            boxBlur(tmp, pixels, height, width, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 沿一个方向做盒式模糊：lines 条线，每条 length 个像素，step 为线内相邻像素的下标差，lineStep 为相邻线的下标差
     */
    private static void boxBlur(int[] src, int[] dst, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at both ends, so edge pixels average fewer neighbours and
                // n counts them; for example, i = 0 averages indices 0 to 4, giving n = 5.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = src[base + k * step];
                    // The unsigned shift keeps alpha within 0 to 255; the other channels are
                    // masked to eight bits.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                dst[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Glide keys cached results on these bytes, so they must differ whenever the output of
        // this transformation changes.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
