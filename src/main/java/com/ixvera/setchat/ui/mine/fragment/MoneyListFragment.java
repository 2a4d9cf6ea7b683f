/*
 * Lists gold-coin income records page by page, filtered by a status taken from the fragment
 * arguments, with pull-to-refresh and load-more. getInstance stores the status. initData reads it,
 * sets up the list and the refresh listeners, then fetches page 1. getIncomeDetails posts the
 * status and mPage: page 1 replaces the list or shows the empty view, later pages append, and a
 * failed later page steps mPage back. mPage is the state shared by the two listeners and the
 * response callback.
 */
package com.ixvera.setchat.ui.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.IncomeAdapter;
import com.ixvera.setchat.ui.bean.IncomeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class MoneyListFragment extends LazyBaseFragments {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    private IncomeAdapter mWalletAdapter;
    /**
     * Set from the "status" argument in initShowData and sent as change_type; it stays 0 until
     * then.
     */
    private int mStatus = 0;
    /**
     * The page most recently requested; it starts at 1 and is read again inside the response
     * callback.
     */
    private int mPage = 1;


    /**
     * The index given here is the value later sent as change_type.
     */
    public static MoneyListFragment getInstance(int index) {
        MoneyListFragment fragment = new MoneyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_money_list, null);
        return mRootView;
    }

    @Override
    public void initData() {
        initShowData();
        getIncomeDetails();
    }

    @Override
    public void initView() {
    }

    public void initShowData() {
        // Falls back to 0 when no "status" key is set, but getArguments() must be non-null, so the
        // fragment should be created through getInstance.
        mStatus = getArguments().getInt("status", 0);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mWalletAdapter = new IncomeAdapter();
        rvList.setAdapter(mWalletAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request so that it asks for the next page; the error
                // callbacks step it back on failure.
                mPage++;
                getIncomeDetails();
                // Ends the footer animation after 1000 ms, whether or not the response has
                // arrived.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset so that the response takes the replace branch instead of appending.
                mPage = 1;
                getIncomeDetails();
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    /**
     * 获取收益明细列表
     */
    private void getIncomeDetails() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GOLD_COIN_INCOME_DETAILS)
                .addParam("change_type", mStatus)
                .addParam("page", mPage)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The records are parsed from the "data" key inside the response's data string.
                List<IncomeBean> incomeBeans = JSONUtils.parserArray(data, "data", IncomeBean.class);
                // mPage is checked when the reply arrives, not when the request was made.
                if (mPage == 1) {
                    // An empty first page hides the list and shows the no-data view instead.
                    if (incomeBeans.size() == 0) {
                        llytNoData.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.GONE);
                    } else {
                        llytNoData.setVisibility(View.GONE);
                        rvList.setVisibility(View.VISIBLE);
                        mWalletAdapter.setNewInstance(incomeBeans);
                    }
                } else {
                    // A later page always shows the list, even with no new rows; for example, an
                    // empty page 3 leaves pages 1 and 2 visible.
                    llytNoData.setVisibility(View.GONE);
                    rvList.setVisibility(View.VISIBLE);
                    mWalletAdapter.addData(incomeBeans);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                toast(msg);
                // A failed later page is asked for again by the next load-more.
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Rolled back as in onError, but without a toast; at page 1 nothing changes.
                if (mPage > 1) {
                    mPage--;
                }
            }
        });
    }
}
