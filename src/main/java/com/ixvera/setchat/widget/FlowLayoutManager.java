/*
 * Lays out every adapter item at once in rows. Each child is measured with its margins and placed
 * after the previous one until the row's right edge would be passed. The total row height sets the
 * scroll range, and scrolling just shifts all laid-out children, while mScrollY keeps the offset
 * across relayouts.
 */
package com.ixvera.setchat.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局：条目从左到右排列，一行放不下时换行；内容超出时可竖向滚动
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int mScrollY;
    private int mContentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Example: in a view 300 px wide with no padding and items 120 px wide, two items fit;
            // the third (240 + 120 > 300) starts a new row, lowered by the previous row's tallest
            // item.
            if (x + w > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            int top = getPaddingTop() + y;
            layoutDecoratedWithMargins(child, x, top, x + w, top + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Content height excludes padding, matching the viewport from which maxScroll subtracts
        // padding.
        mContentHeight = y + lineHeight;
        // Children were placed unscrolled, so the old offset is clamped to the new range and
        // reapplied; a list that shrank cannot stay scrolled past its end.
        int scroll = Math.min(mScrollY, maxScroll());
        mScrollY = 0;
        if (scroll > 0) {
            offsetChildrenVertical(-scroll);
            mScrollY = scroll;
        }
    }

    private int maxScroll() {
        return Math.max(0, mContentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps to 0..maxScroll and returns only the distance used: at 50 with a max of 120, dy =
        // 100 moves 70.
        int target = Math.max(0, Math.min(mScrollY + dy, maxScroll()));
        int consumed = target - mScrollY;
        mScrollY = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
