/*
 * Hosts a two-page pager with MySquareFragment at index 0 and MyContractFragment at index 1,
 * switched by two header tabs. Tapping tv_dynamic restyles the tabs and moves to page 0. Tapping
 * the contract tab opens a popup, and either popup button records the choice in mSelectType and
 * calls selectContractTab. That method restyles the tabs, moves to page 1, sets the contract
 * fragment's loadType and asks it to load that list with progress.
 */
package com.ixvera.setchat.ui.dynamic;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.setchat.R;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.ui.adapter.ViewPagerAdapter;
import com.ixvera.setchat.widget.NoPreloadViewPager;
import com.ixvera.setchat.widget.pop.SelectContractTypePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends LazyBaseFragments {

    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.llyt_contract)
    LinearLayout llytContract;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.vp_contract)
    NoPreloadViewPager vpContract;

    private MySquareFragment mSquareFragment;
    private MyContractFragment mContractFragment;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * The order here fixes the pager indices: setCurrentItem(0) and setCurrentItem(1) depend on
     * the square fragment being first and the contract fragment second.
     */
    List<LazyBaseFragments> mLazyBaseFragments = new ArrayList<>();
    private SelectContractTypePopupWindow selectContractTypePopupWindow;
    /**
     * 1 selects the signed-up list and 2 the started list; selectContractTab maps these to loadType 0
     * and 1 on the contract fragment.
     */
    private int mSelectType = 1;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_my_order, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mSquareFragment = new MySquareFragment();
        mContractFragment = new MyContractFragment();
        mLazyBaseFragments.add(mSquareFragment);
        mLazyBaseFragments.add(mContractFragment);
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mLazyBaseFragments);
        vpContract.setAdapter(mViewPagerAdapter);
        vpContract.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Only the square tab is restyled here directly; the contract tab is restyled only from a
     * popup button callback.
     */
    @OnClick({R.id.tv_dynamic, R.id.llyt_contract})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_dynamic:
                tvDynamic.setBackgroundResource(R.drawable.shape_16radius_white);
                tvDynamic.setTextColor(getResources().getColor(R.color.color_8600FF));
                llytContract.setBackgroundResource(0);
                tvContract.setTextColor(getResources().getColor(R.color.color_333333));
                // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to
                // its minimum size first or the icon would not show.
                Drawable drawable = getResources().getDrawable(R.mipmap.date_right_black);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvContract.setCompoundDrawables(null, null, drawable, null);
                vpContract.setCurrentItem(0);
                break;
            case R.id.llyt_contract:
                showSelectContractType();
                break;
        }
    }

    /**
     * Each tap builds a new popup seeded with the current mSelectType, and its listener dismisses
     * it after updating the selection.
     */
    private void showSelectContractType() {
        selectContractTypePopupWindow = new SelectContractTypePopupWindow(mContext,mSelectType);
        selectContractTypePopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        selectContractTypePopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        selectContractTypePopupWindow.setOnButtonClickListener(new SelectContractTypePopupWindow.OnButtonClickListener() {
            @Override
            public void mySubmit() {
                mSelectType = 2;
                selectContractTab();
                selectContractTypePopupWindow.dismiss();
            }

            @Override
            public void mySignUp() {
                mSelectType = 1;
                selectContractTab();
                selectContractTypePopupWindow.dismiss();
            }
        });
    }

    /**
     * Choosing either popup button always moves to page 1 and reloads, even when the same list is
     * chosen again.
     */
    private void selectContractTab() {
        llytContract.setBackgroundResource(R.drawable.shape_16radius_white);
        tvContract.setTextColor(getResources().getColor(R.color.color_8600FF));
        Drawable drawable = getResources().getDrawable(R.mipmap.date_right_blue);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvContract.setCompoundDrawables(null, null, drawable, null);
        tvDynamic.setBackgroundResource(0);
        tvDynamic.setTextColor(getResources().getColor(R.color.color_333333));
        vpContract.setCurrentItem(1);
        // Maps mSelectType 1 to loadType 0 and anything else to 1, then loads that list directly,
        // since writing loadType alone triggers nothing.
        if (mSelectType == 1) {
            //签约
            mContractFragment.loadType = 0;
            mContractFragment.getMySignUpContractList(true);
        } else {
            mContractFragment.loadType = 1;
            //发起的
            mContractFragment.getMySubmitContractList(true);
        }
    }

    @Override
    public void initData() {

    }
}
