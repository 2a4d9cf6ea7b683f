/*
 * Adds nothing to MainViewPagerAdapter: the constructor passes the fragment manager and fragment
 * list straight to it.
 */
package com.ixvera.setchat.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixvera.setchat.adapter.MainViewPagerAdapter;

import java.util.List;

/**
 * 与 MainViewPagerAdapter 相同
 */
public class ViewPagerAdapter extends MainViewPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
