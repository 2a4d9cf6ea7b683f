/*
 * Linear layout manager whose smooth scrolls run at a fixed 300 ms per inch and always line the
 * target item up with the start edge. This gives the carousel a slow glide of one item at a time.
 */
package com.ixvera.setchat.widget.autorecycleview;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * smoothScrollToPosition 滚动得比默认慢，用于轮播逐条滚动
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    private static final float MILLIS_PER_INCH = 300f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel: at 480 dpi this is 300 / 480 = 0.625 ms, so a
                // 240-pixel item takes about 150 ms.
                return MILLIS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START makes the target end up flush with the top or left edge instead of
                // merely becoming visible.
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
