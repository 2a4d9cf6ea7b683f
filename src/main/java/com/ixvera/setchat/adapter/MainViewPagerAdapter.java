/*
 * Serves a fixed list of fragments to a ViewPager by index. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * caps off-screen pages at STARTED, so only the page being shown receives onResume. getItem
 * returns the stored instance itself rather than creating a new fragment.
 */
package com.ixvera.setchat.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定几页 Fragment 的 ViewPager 适配器，只有当前页会走到 onResume
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragments;

    public MainViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
