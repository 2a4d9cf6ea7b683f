/*
 * Custom ViewGroup that shows up to nine image thumbnails. setUrlList rebuilds one ImageView per
 * address, onMeasure sizes every child to the same square cell and derives the height from the row
 * count, and onLayout places the cells in a grid with a fixed gap. Column count and cell size
 * depend only on the current child count, so both passes agree. A tap reports the tapped index
 * together with the full address list, including any entries past the ninth.
 */
package com.ixvera.setchat.widget.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多 9 张；1 张时按 2/3 宽显示，4 张时 2×2，其余每行 3 张。点击某张回调 ImageLoaderListener
 */
public class NineGridTestLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final int mSpacing;
    private List<String> mUrlList = new ArrayList<>();
    private ImageLoaderListener mImageLoaderListener;

    public interface ImageLoaderListener {
        void onLoadImgList(int position, List<String> urls);
    }

    public NineGridTestLayout(Context context) {
        this(context, null);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four density-independent pixels as a whole-pixel gap; for example, 12 px at density 3.
        mSpacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnImageLoaderListener(ImageLoaderListener listener) {
        mImageLoaderListener = listener;
    }

    public void setUrlList(List<String> urlList) {
        mUrlList = urlList == null ? new ArrayList<>() : urlList;
        removeAllViews();
        // Only the first nine addresses get views; any further ones stay in mUrlList and are still
        // handed to the listener.
        int count = Math.min(mUrlList.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each click lambda keeps its own index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> {
                if (mImageLoaderListener != null) {
                    mImageLoaderListener.onLoadImgList(position, mUrlList);
                }
            });
            addView(imageView);
            GlideUtils.loadImage(getContext(), mUrlList.get(i), imageView, R.mipmap.ic_default_shape);
        }
    }

    private int columns() {
        int count = getChildCount();
        // One image gets one column, four images get a 2×2 square, and any other count wraps every
        // three.
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        int count = getChildCount();
        if (count == 1) {
            // A single image takes two thirds of the content width; for example, 900 gives 600.
            return width * 2 / 3;
        }
        // Three cells plus two gaps fill the width even when only two columns are used; for
        // example, (900 - 24) / 3 = 292 with 12 px spacing.
        return (width - mSpacing * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int content = width - getPaddingLeft() - getPaddingRight();
        int cell = cellSize(content);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rounds the division up: 5 images in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + columns() - 1) / columns();
        // Height is the rows of cells plus the gaps between them plus vertical padding; for
        // example, 2 × 292 + 12 = 596 before padding.
        setMeasuredDimension(width, rows * cell + (rows - 1) * mSpacing + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Recomputes the cell size from the laid-out width with the same rule as onMeasure, so
        // positions match the size each child was measured at.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        int columns = columns();
        for (int i = 0; i < count; i++) {
            // Index 4 in 3 columns lands in column 1, row 1, one cell plus one gap right of and
            // below the padding corner.
            int left = getPaddingLeft() + (i % columns) * (cell + mSpacing);
            int top = getPaddingTop() + (i / columns) * (cell + mSpacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
