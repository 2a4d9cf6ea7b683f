/* Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): wraps one scrolling child. Dragging down
 * while the child is at its top starts a refresh, dragging up at its end loads more; a spinner shows at the
 * top or bottom until the matching finish call. autoRefresh()/autoLoadMore() start them directly. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    // 指示器高度，也是拉动触发的距离
    private final int size;
    private final int touchSlop;
    private final ProgressBar header;
    private final ProgressBar footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loading, noMoreData;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = (int) (56 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = indicator(Gravity.TOP);
        footer = indicator(Gravity.BOTTOM);
    }

    private ProgressBar indicator(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        bar.setPadding(size / 5, size / 5, size / 5, size / 5);
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(size, size, gravity | Gravity.CENTER_HORIZONTAL));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(getChildCount() - 1);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    /**
     * This call and autoLoadMore below start at once and jump the content a full indicator height
     * with no animation, while the library animates the header or footer open first.
     */
    public boolean autoRefresh() {
        if (refreshing || loading || refreshListener == null) return false;
        refreshing = true;
        header.setVisibility(VISIBLE);
        content.setTranslationY(size);
        refreshListener.onRefresh(this);
        return true;
    }

    public boolean autoLoadMore() {
        if (refreshing || loading || noMoreData || loadMoreListener == null) return false;
        loading = true;
        footer.setVisibility(VISIBLE);
        content.setTranslationY(-size);
        loadMoreListener.onLoadMore(this);
        return true;
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        later(delayed, () -> {
            if (refreshing) {
                refreshing = false;
                header.setVisibility(GONE);
                content.setTranslationY(0);
            }
        });
    }

    public void finishLoadMore() {
        finishLoadMore(0);
    }

    @Override
    public void finishLoadMore(int delayed) {
        later(delayed, () -> {
            if (loading) {
                loading = false;
                footer.setVisibility(GONE);
                content.setTranslationY(0);
            }
        });
    }

    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore(0);
    }

    public void resetNoMoreData() {
        noMoreData = false;
    }

    private void later(int delayed, Runnable action) {
        if (delayed > 0) postDelayed(action, delayed);
        else action.run();
    }

    private boolean canPull(float dy) {
        if (refreshing || loading) return false;
        return dy > 0 ? refreshListener != null && !content.canScrollVertically(-1)
                : dy < 0 && loadMoreListener != null && !noMoreData && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        float dy = e.getY() - downY;
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dy) > touchSlop && canPull(dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) downY = e.getY();
        if (action == MotionEvent.ACTION_DOWN || refreshing || loading) return true;
        float dy = e.getY() - downY;
        float pull = canPull(dy) ? Math.max(-2 * size, Math.min(2 * size, dy / 2)) : 0;
        content.setTranslationY(action == MotionEvent.ACTION_MOVE ? pull : 0);
        if (action == MotionEvent.ACTION_UP && pull >= size) autoRefresh();
        else if (action == MotionEvent.ACTION_UP && pull <= -size) autoLoadMore();
        return true;
    }
}
