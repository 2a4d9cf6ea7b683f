/*
 * GridLayoutManager subclass that only passes its constructor arguments through; measuring all
 * rows for wrap_content comes from the base class's auto-measure.
 */
package com.ixvera.setchat.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格布局；RecyclerView 为 wrap_content 时按全部行测量高度（自动测量），可嵌在滚动布局中
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
