/*
 * Advances a list by one item every three seconds using a task that the view posts and that
 * reposts itself. start() arms it, detaching cancels it, and reattaching rearms it when an adapter
 * is set. It pairs with an adapter whose item count is effectively unbounded, so a next position
 * nearly always exists.
 */
package com.ixvera.setchat.widget.autorecycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动轮播的列表：start() 后每隔几秒平滑滚到下一条（配合条目数“无限”的 AutoPollAdapter 循环播放）
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long INTERVAL = 3000;

    private final Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            LayoutManager lm = getLayoutManager();
            Adapter<?> adapter = getAdapter();
            if (lm instanceof LinearLayoutManager && adapter != null) {
                // Targets the item after the first visible one; when nothing is visible the result
                // is -1 + 1 = 0, which the next > 0 check skips.
                int next = ((LinearLayoutManager) lm).findFirstVisibleItemPosition() + 1;
                if (next > 0 && next < adapter.getItemCount()) {
                    smoothScrollToPosition(next);
                }
            }
            // Reposts even when no scroll happened, so the loop keeps running until its callbacks
            // are removed.
            postDelayed(this, INTERVAL);
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Clearing first keeps repeated start() calls from stacking several concurrent loops.
        removeCallbacks(mPollTask);
        postDelayed(mPollTask, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mPollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getAdapter() != null) {
            start();
        }
    }
}
