/*
 * Full-screen photo viewer. initData reads the image address list and the starting index from the
 * launching intent and backs a ViewPager with one ImageView per address. A page-change listener
 * keeps a "current/total" label in sync. Tapping any image finishes the activity. A missing list
 * is replaced with an empty one, so the pager and label still work with zero pages.
 */
package com.ixvera.setchat.widget.enlarphoto;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixvera.setchat.R;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.config.Constants;

import java.util.ArrayList;

/**
 * 大图浏览：Constants.EXTRA_ENLARGE_PHOTO 为图片地址列表，从 Constants.EXTRA_ENLARGE_INDEX 张开始；左右滑动翻页，点击图片关闭
 */
public class EnlargePhotoActivity extends BaseActivity {

    private ArrayList<String> mPhotos;
    private TextView tvIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enlarge_photo;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_black;
    }

    @Override
    protected void initData() {
        mPhotos = getIntent().getStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO);
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        // Falls back to the first image when no index extra is present.
        int index = getIntent().getIntExtra(Constants.EXTRA_ENLARGE_INDEX, 0);
        tvIndex = findViewById(R.id.tv_index);
        ViewPager vpPhoto = findViewById(R.id.vp_photo);
        vpPhoto.setAdapter(new PhotoAdapter());
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Jumps without animation so the chosen photo appears directly instead of sliding in.
        vpPhoto.setCurrentItem(index, false);
        // Selecting page 0 while already on page 0 fires no page change, so the label is set here
        // from the pager's actual page.
        showIndex(vpPhoto.getCurrentItem());
    }

    private void showIndex(int position) {
        // Position is zero-based, so page 0 of 5 shows "1/5"; an empty list shows nothing.
        tvIndex.setText(mPhotos.isEmpty() ? "" : (position + 1) + "/" + mPhotos.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page keys are the ImageViews themselves, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Loading is tied to the activity's lifecycle, and the default wide image shows until
            // the address finishes loading.
            Glide.with(EnlargePhotoActivity.this).load(mPhotos.get(position)).placeholder(R.mipmap.ic_default_wide).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that the pager is discarding, so off-screen images don't pile
            // up in the container.
            container.removeView((View) object);
        }
    }
}
