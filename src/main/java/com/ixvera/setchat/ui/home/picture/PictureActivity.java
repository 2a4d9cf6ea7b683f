/*
 * Album screen with two pages, essence at position 0 and ordinary at position 1, switched by
 * swiping the ViewPager or tapping the two title tabs. initData builds both fragments from one
 * Bundle holding the user id and is_show_photo from the launching intent, then hands them to the
 * pager. The page listener and the tab clicks apply the same styling: the chosen tab gets the
 * rounded background drawable and the highlight color. The tabs therefore follow the page
 * whichever way it changes.
 */
package com.ixvera.setchat.ui.home.picture;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.ui.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
public class PictureActivity extends BaseActivity {
    @BindView(R.id.tv_essence)
    TextView tvEssence;
    @BindView(R.id.tv_ordinary)
    TextView tvOrdinary;
    @BindView(R.id.vp_picture)
    ViewPager vpPicture;

    /**
     * List order sets the page positions that onPageSelected and click() assume: essence first,
     * ordinary second.
     */
    List<LazyBaseFragments> mLazyBaseFragments = new ArrayList<>();
    private EssenceFragment mEssenceFragment;
    private OrdinaryFragment mOrdinaryFragment;
    private ViewPagerAdapter mViewPagerAdapter;

    @Override
    protected void initData() {
        initTitle("相册");
        mEssenceFragment = new EssenceFragment();
        Bundle bundle = new Bundle();
        // Both values default to 0 when the intent lacks the extra.
        bundle.putInt("userId", getIntent().getIntExtra("userId", 0));
        bundle.putInt("is_show_photo", getIntent().getIntExtra("is_show_photo", 0));
        mEssenceFragment.setArguments(bundle);
        mOrdinaryFragment = new OrdinaryFragment();
        // Both fragments receive the same Bundle instance.
        mOrdinaryFragment.setArguments(bundle);
        mLazyBaseFragments.add(mEssenceFragment);
        mLazyBaseFragments.add(mOrdinaryFragment);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mLazyBaseFragments);
        vpPicture.setAdapter(mViewPagerAdapter);
        vpPicture.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the essence page, and any other position is treated as the
                // ordinary page.
                if (position == 0) {
                    tvEssence.setBackgroundResource(R.drawable.shape_16radius_white);
                    // Resource id 0 removes the background from the tab that is not selected.
                    tvOrdinary.setBackgroundResource(0);
                    tvOrdinary.setTextColor(getResources().getColor(R.color.color_333333));
                    tvEssence.setTextColor(getResources().getColor(R.color.color_8600FF));
                } else {
                    tvEssence.setBackgroundResource(0);
                    tvOrdinary.setBackgroundResource(R.drawable.shape_16radius_white);
                    tvOrdinary.setTextColor(getResources().getColor(R.color.color_8600FF));
                    tvEssence.setTextColor(getResources().getColor(R.color.color_333333));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_picture;
    }

    @OnClick({R.id.tv_essence, R.id.tv_ordinary})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_essence:
                tvEssence.setBackgroundResource(R.drawable.shape_16radius_white);
                tvOrdinary.setBackgroundResource(0);
                tvOrdinary.setTextColor(getResources().getColor(R.color.color_333333));
                tvEssence.setTextColor(getResources().getColor(R.color.color_8600FF));
                // Changing the page also fires onPageSelected, which applies the same styling
                // again. Tapping the tab already shown changes no page and only restyles it.
                vpPicture.setCurrentItem(0);
                break;
            case R.id.tv_ordinary:
                tvEssence.setBackgroundResource(0);
                tvOrdinary.setBackgroundResource(R.drawable.shape_16radius_white);
                tvOrdinary.setTextColor(getResources().getColor(R.color.color_8600FF));
                tvEssence.setTextColor(getResources().getColor(R.color.color_333333));
                vpPicture.setCurrentItem(1);
                break;
        }
    }
}
