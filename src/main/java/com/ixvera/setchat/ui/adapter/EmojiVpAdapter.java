/*
 * Builds a paged emoji keyboard: each ViewPager page is a GridView of consecutive code points from
 * FIRST_EMOJI plus a final delete cell. Taps go out as strings through OnEmojiClickListener.
 * setupWithPagerPoint draws one dot per page and keeps the selected dot in step with the pager.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvera.commoncore.utils.DensityUtil;
import com.ixvera.setchat.R;

/**
 * 表情面板：每页 7 列 4 行，前 27 格是表情，第 28 格是删除键（回调 "del"）
 */
public class EmojiVpAdapter extends PagerAdapter {

    /**
     * Emoji cells per page; with the delete cell each page has 28 cells, which fill 4 rows of the
     * 7 columns.
     */
    static final int PAGE_SIZE = 27;
    /** 😀 起连续 54 个表情，正好两页 */
    private static final int FIRST_EMOJI = 0x1F600;
    private static final int EMOJI_COUNT = 54;

    private Context mContext;
    private OnEmojiClickListener mOnEmojiClickListener;

    public EmojiVpAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Integer division: 54 / 27 gives 2 pages, and emojis beyond the last full page would not
        // be shown.
        return EMOJI_COUNT / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the GridView itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String[] emojis = new String[PAGE_SIZE + 1];
        for (int i = 0; i < PAGE_SIZE; i++) {
            // Page 1, cell 0 gets code point FIRST_EMOJI + 27, right after page 0's last cell at
            // FIRST_EMOJI + 26.
            emojis[i] = new String(Character.toChars(FIRST_EMOJI + position * PAGE_SIZE + i));
        }
        emojis[PAGE_SIZE] = "del";
        GridView gridView = new GridView(mContext);
        gridView.setNumColumns(7);
        gridView.setAdapter(new EmojiGvAdapter(mContext, emojis));
        gridView.setOnItemClickListener((parent, view, index, id) -> {
            if (mOnEmojiClickListener != null) {
                // The grid index matches the array slot, so the last cell reports "del" instead of
                // an emoji.
                mOnEmojiClickListener.onEmojiClick(emojis[index]);
            }
        });
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * 在 dots 里为每页放一个圆点，随翻页切换选中状态
     */
    public void setupWithPagerPoint(ViewPager viewPager, LinearLayout dots) {
        dots.removeAllViews();
        int size = DensityUtil.dip2px(mContext, 6);
        for (int i = 0; i < getCount(); i++) {
            ImageView dot = new ImageView(mContext);
            dot.setImageResource(R.drawable.selector_emoji_point);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half the dot size on each side leaves a full dot width, 6dp, between neighbouring
            // dots.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dots.addView(dot, params);
        }
        // Marks the dot for the page shown now; the listener below only reacts to later page
        // changes.
        dots.getChildAt(viewPager.getCurrentItem()).setSelected(true);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.getChildCount(); i++) {
                    dots.getChildAt(i).setSelected(i == position);
                }
            }
        });
    }

    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        mOnEmojiClickListener = onEmojiClickListener;
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(String emoji);
    }
}
