/*
 * Base fragment whose onCreateView builds the root from the subclass's bindLayout, binds views to
 * it, then calls initView and initData in that order. The host activity is kept in mContext from
 * onAttach for toasts and requests.
 */
package com.ixvera.setchat.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixvera.commoncore.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：bindLayout 给出根布局，绑定后依次 initView、initData
 */
public abstract class LazyBaseFragments extends Fragment {

    protected Activity mContext;
    protected View mRootView;
    private Unbinder mUnbinder;

    public abstract View bindLayout(LayoutInflater inflater);

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other Context makes this cast throw.
        mContext = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is not passed along, so bindLayout has to inflate a view that is not
        // attached to a parent.
        mRootView = bindLayout(inflater);
        mUnbinder = ButterKnife.bind(this, mRootView);
        // initView runs before initData, so loading code can rely on views that are already set
        // up.
        initView();
        initData();
        return mRootView;
    }

    /** Unbound only here: a reply that arrives after a pager dropped the view still finds its (detached) views. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) mUnbinder.unbind();
    }

    public void toast(String msg) {
        ToastUtils.show(mContext, msg);
    }
}
