/* Stand-in for TagCloudView (not served by Maven Central): places the adapter's views evenly on a sphere that
 * turns slowly while attached; nearer tags are drawn larger, brighter and on top. A tap on a tag reports it. */
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

public class TagCloudView extends ViewGroup implements Runnable {
    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    private static final int FRAME_MS = 16;
    private OnTagClickListener listener;
    private float angle;
    private float[] depth = new float[0];
    private Integer[] order = new Integer[0];

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Only getCount and getView are used here, so tags are not tinted by popularity; the library
     * uses getPopularity and onThemeColorChanged to do that.
     */
    public void setAdapter(TagsAdapter adapter) {
        removeAllViews();
        int count = adapter.getCount();
        depth = new float[count];
        order = new Integer[count];
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tag = adapter.getView(getContext(), i, this);
            tag.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(this, v, position);
            });
            addView(tag);
            order[i] = i;
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChildren(unspecified, unspecified);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View tag = getChildAt(i);
            int left = (getWidth() - tag.getMeasuredWidth()) / 2;
            int top = (getHeight() - tag.getMeasuredHeight()) / 2;
            tag.layout(left, top, left + tag.getMeasuredWidth(), top + tag.getMeasuredHeight());
        }
        place();
    }

    // 斐波那契球面均匀分布，绕竖轴旋转 angle 后投影到平面
    private void place() {
        int n = getChildCount();
        int largest = 0;
        for (int i = 0; i < n; i++) {
            largest = Math.max(largest, Math.max(getChildAt(i).getWidth(), getChildAt(i).getHeight()));
        }
        float radius = Math.max(0, Math.min(getWidth(), getHeight()) - largest) / 2f;
        for (int i = 0; i < n; i++) {
            double y = 1 - 2 * (i + 0.5) / n;
            double ring = Math.sqrt(1 - y * y);
            double phi = i * Math.PI * (3 - Math.sqrt(5)) + angle;
            float z = (float) (Math.sin(phi) * ring);
            float scale = (z + 2) / 3;
            View tag = getChildAt(i);
            tag.setTranslationX((float) (Math.cos(phi) * ring) * radius);
            tag.setTranslationY((float) y * radius);
            tag.setScaleX(scale);
            tag.setScaleY(scale);
            tag.setAlpha(scale);
            depth[i] = z;
        }
        Arrays.sort(order, (a, b) -> Float.compare(depth[a], depth[b]));
        invalidate();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        return order[drawingPosition];
    }

    /**
     * Turns at a fixed rate and ignores touch dragging, while the library's cloud also turns to
     * follow the finger.
     */
    @Override
    public void run() {
        angle += 0.01f;
        place();
        postDelayed(this, FRAME_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(this, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
