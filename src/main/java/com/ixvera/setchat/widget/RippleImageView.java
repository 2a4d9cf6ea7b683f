/*
 * Draws expanding, fading circles in main_color behind the image while startWaveAnimation's
 * animator runs. One ValueAnimator sweeps a progress value from 0 to 1 over ROUND_DURATION for
 * ROUNDS rounds, and each update triggers a redraw; onDraw turns that progress into WAVE_COUNT
 * evenly staggered rings. The end listener fires only after all rounds finish, not when the
 * animation is cancelled by a restart or by detaching.
 */
package com.ixvera.setchat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.ixvera.setchat.R;

/**
 * 匹配中的水波纹：从中心向外扩散的圆环，播放若干轮后回调结束监听
 */
public class RippleImageView extends AppCompatImageView {

    private static final int WAVE_COUNT = 3;
    private static final int ROUNDS = 3;
    private static final long ROUND_DURATION = 2000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;
    private ValueAnimator mAnimator;
    private AnimationEndListener mAnimationEndListener;

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    public RippleImageView(Context context) {
        this(context, null);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.main_color));
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        mAnimationEndListener = listener;
    }

    public void startWaveAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(ROUND_DURATION);
        // The repeat count excludes the first run: 2 repeats give 3 rounds, 6 seconds in total.
        mAnimator.setRepeatCount(ROUNDS - 1);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Kept per animator, so cancelling an old animator on restart cannot trigger the
            // callback; a cancel is followed by onAnimationEnd, which this flag filters out.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled && mAnimationEndListener != null) {
                    mAnimationEndListener.onAnimationEnd();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        if (mAnimator != null && mAnimator.isRunning()) {
            for (int i = 0; i < WAVE_COUNT; i++) {
                // Rings are a third of a round apart: at progress 0.5 they sit at fractions 0.5,
                // 0.83 and 0.17, with alpha 60, 20 and 100 out of 255, so each ring fades as it
                // grows.
                float fraction = (mProgress + (float) i / WAVE_COUNT) % 1f;
                mPaint.setAlpha((int) (120 * (1f - fraction)));
                canvas.drawCircle(cx, cy, maxRadius * fraction, mPaint);
            }
        }
        // Called after the rings are drawn, so the image sits on top of them.
        super.onDraw(canvas);
    }
}
