/*
 * Page container driven by a PagerAdapter. populate asks the adapter only for the current page,
 * caches the returned object in mItems and shows only the child views that belong to it, so
 * visited pages stay alive but GONE. Pages are created only while attached to a window; setAdapter
 * and setCurrentItem otherwise leave that to onAttachedToWindow. Horizontal swipes are detected by
 * hand in the touch methods and step one page left or right through setCurrentItem, which also
 * fires the page-change callbacks.
 */
package com.ixvera.setchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 不预加载的分页容器：只在某页第一次显示时创建它（不创建左右相邻页），已创建的页切走后隐藏保留。
 * 左右滑动切换到相邻页。
 */
public class NoPreloadViewPager extends FrameLayout {

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;

    private PagerAdapter mAdapter;
    /**
     * Adapter objects by position; populate fills it, and it is emptied only when the adapter is
     * replaced.
     */
    private final SparseArray<Object> mItems = new SparseArray<>();
    private int mCurItem;
    private OnPageChangeListener mListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public NoPreloadViewPager(Context context) {
        this(context, null);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        // The old adapter's cached pages are destroyed inside one update pair before the new
        // adapter takes over.
        if (mAdapter != null) {
            mAdapter.startUpdate(this);
            for (int i = 0; i < mItems.size(); i++) {
                mAdapter.destroyItem(this, mItems.keyAt(i), mItems.valueAt(i));
            }
            mAdapter.finishUpdate(this);
        }
        mItems.clear();
        mAdapter = adapter;
        mCurItem = 0;
        if (isAttachedToWindow()) {
            populate();
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null || item < 0 || item >= mAdapter.getCount()) {
            return;
        }
        // Reselecting the current page still repopulates but fires no callbacks; a change fires
        // onPageScrolled with zero offset, then onPageSelected.
        boolean changed = item != mCurItem;
        mCurItem = item;
        if (isAttachedToWindow()) {
            populate();
        }
        if (changed && mListener != null) {
            mListener.onPageScrolled(item, 0, 0);
            mListener.onPageSelected(item);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        populate();
    }

    private void populate() {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        mAdapter.startUpdate(this);
        Object current = mItems.get(mCurItem);
        if (current == null) {
            current = mAdapter.instantiateItem(this, mCurItem);
            mItems.put(mCurItem, current);
        }
        mAdapter.setPrimaryItem(this, mCurItem, current);
        mAdapter.finishUpdate(this);
        // Runs after finishUpdate, so views the adapter attached during the update are already
        // children and get their visibility set.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(mAdapter.isViewFromObject(child, current) ? VISIBLE : GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        Object current = mItems.get(mCurItem);
        // Hides views added later that are not the current page; before the first populate nothing
        // is hidden.
        if (mAdapter != null && current != null && !mAdapter.isViewFromObject(child, current)) {
            child.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // Steals the gesture only for clearly horizontal moves: with a slop of 24 px,
                // moving 30 px across and 10 px down starts a drag, but 30 across and 20 down does
                // not.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY) * 2) {
                    startDrag();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Returning true on down keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    float dx = ev.getX() - mDownX;
                    // Only a completed swipe longer than a sixth of the width switches pages: on a
                    // 1080 px view that is 180 px, and a leftward swipe means the next page. Past
                    // either end, setCurrentItem ignores the swipe.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 6f) {
                        setCurrentItem(dx < 0 ? mCurItem + 1 : mCurItem - 1);
                    }
                    if (mListener != null) {
                        mListener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        mDragging = true;
        // Stops parent scroll containers from intercepting the rest of the swipe.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (mListener != null) {
            mListener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
        }
    }
}
