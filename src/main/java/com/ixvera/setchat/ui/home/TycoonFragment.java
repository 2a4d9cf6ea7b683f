/*
 * Shows a paged, pull-to-refresh list of users from the home list endpoint with status 2. An
 * empty-state view replaces the list when page 1 has no rows. The shared counter mCurrentPage
 * drives paging. Refresh sets it to 1 and load-more increments it. onResume and the follow
 * broadcast also reset it to 1 and reload. In every response path, page 1 replaces the adapter
 * data and later pages append to it. Row taps open the user's profile. The message button opens a
 * chat only when the member check returns 1. The follow button posts a follow and flips that row's
 * is_follow flag.
 */
package com.ixvera.setchat.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.RecommenndAdapter;
import com.ixvera.setchat.ui.bean.HomeUserInfoBean;
import com.ixvera.setchat.ui.message.ChatActivity;
import com.ixvera.setchat.utils.MemberCheckUtils;
import com.ixvera.setchat.utils.RefreshPageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * @Description: 富豪推荐
 */
public class TycoonFragment extends LazyBaseFragments {
    @BindView(R.id.srl_tycoon)
    SmartRefreshLayout srlTycoon;
    @BindView(R.id.rlv_tycoon)
    RecyclerView rlvTycoon;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    //当前页
    private int mCurrentPage = 1;
    private RecommenndAdapter mRecommenndAdapter;
    /**
     * Holds only the page most recently returned, and each response overwrites it. The adapter
     * keeps the full accumulated list.
     */
    List<HomeUserInfoBean> mHomeUserInfoBeans;


    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_tycoon,null);
        return mRootView;
    }

    @Override
    public void initView() {
        mRecommenndAdapter = new RecommenndAdapter(2);
        rlvTycoon.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTycoon.setAdapter(mRecommenndAdapter);
        srlTycoon.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh and load-more pass false. That picks the branch whose error
                // callbacks toast and hand the page counter to RefreshPageUtils.
                mCurrentPage = 1;
                getTycoonList(false);
            }
        });
        srlTycoon.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter moves before the request is built, so the request asks for the next
                // page. On error or failure, mCurrentPage is set to whatever
                // RefreshPageUtils.finishFailedPage returns.
                mCurrentPage++;
                getTycoonList(false);
            }
        });
        //列表子项点击
        mRecommenndAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped row is read from the adapter's current data, so its position matches
                // what is on screen.
                HomeUserInfoBean homeUserInfoBean = (HomeUserInfoBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("userId",homeUserInfoBean.getId());
                MyApplication.openActivity(mContext,OtherUserInfoActivity.class,bundle);
            }
        });
        //列表关注or私聊点击
        mRecommenndAdapter.setOnFollowOrSendMessageListener(new RecommenndAdapter.OnFollowOrSendMessageListener() {
            @Override
            public void onSendMessage(HomeUserInfoBean homeUserInfoBean) {
                //跳转到聊天页面
                if (MemberCheckUtils.getInstance(mContext).isMemberCheck() == 1) {
                    // The chat peer id is "jiliao" plus the user id. Nickname and avatar are
                    // stored under that same id before ChatActivity is opened with it. When the
                    // member check does not return 1, the tap does nothing.
                    MyApplication.mPreferenceProvider.setIMUserName("jiliao"+ homeUserInfoBean.getId(), homeUserInfoBean.getUser_nickname());
                    MyApplication.mPreferenceProvider.setIMHeadImage("jiliao"+ homeUserInfoBean.getId(), homeUserInfoBean.getHead_img());
                    Bundle bundle = new Bundle();
                    bundle.putString("userId","jiliao" + homeUserInfoBean.getId());
                    MyApplication.openActivity(mContext, ChatActivity.class,bundle);
                }
            }
            @Override
            public void onFollow(HomeUserInfoBean homeUserInfoBean,int position) {
                // The request keeps its own row, so the follow response updates that row even
                // after other taps or a reload.
                followOther(homeUserInfoBean);
            }
        });
    }

    @Override
    public void initData() {
        // A broadcast with action "com.ixvera.follow" reloads the list from page 1.
        IntentFilter intentFilter = new IntentFilter("com.ixvera.follow");
        // Registered on mContext here and unregistered in onDestroyView. The two must stay paired,
        // because Android throws if a receiver that is not registered is unregistered.
        mContext.registerReceiver(broadcastReceiver,intentFilter);
    }

    @Override
    public void onDestroyView() {
        mContext.unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reloads from page 1. Clearing the no-more-data state first lets load-more
        // work again after an earlier empty page.
        mCurrentPage = 1;
        //重置没有更多数据
        srlTycoon.resetNoMoreData();
        getTycoonList(true);
    }

    /**
     * 获取富豪推荐
     */
    private void getTycoonList(boolean isLoading){
        // The page parameter takes the value of mCurrentPage at build time. A later change to the
        // counter does not alter a request already built.
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.HOME_LIST)
                .addParam("status",2)
                .addParam("page",mCurrentPage)
                .post();
        // The two branches handle success identically. They differ in the client call, enqueue
        // versus noEnqueue. Only the false branch reacts to errors and failures.
        if (isLoading){
            builder.build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    // Reads the "data" array. A null result ends refresh or load-more and the list,
                    // shows the empty view only on the first page, and stops here.
                    mHomeUserInfoBeans = JSONUtils.parserArray(data,"data",HomeUserInfoBean.class);
                    if (mHomeUserInfoBeans == null){
                        srlTycoon.finishRefresh();
                        srlTycoon.finishLoadMoreWithNoMoreData();
                        if (mCurrentPage == 1){
                            srlTycoon.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    // For example, page 1 with 20 rows shows the list and replaces the adapter
                    // data. Page 1 with 0 rows shows the empty view instead.
                    if (mCurrentPage == 1){
                        srlTycoon.finishRefresh();
                        if (mHomeUserInfoBeans.size() == 0){
                            srlTycoon.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        }else {
                            srlTycoon.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mRecommenndAdapter.setNewInstance(mHomeUserInfoBeans);
                        }
                    }else {
                        // Later pages are appended after the rows already shown, and nothing is
                        // removed as duplicate.
                        srlTycoon.finishLoadMore();
                        srlTycoon.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mRecommenndAdapter.addData(mHomeUserInfoBeans);
                    }

                    // An empty page also ends load-more. For example, a page 3 that returns no
                    // rows appends nothing and then marks no more data. mCurrentPage stays at 3
                    // until the next reset.
                    if (mHomeUserInfoBeans.size() == 0){
                        srlTycoon.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onFailure(Call call, IOException e) {

                }
            });
        }else {
            // Mirrors the success handling above for the refresh and load-more path.
            builder.build().noEnqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    mHomeUserInfoBeans = JSONUtils.parserArray(data,"data",HomeUserInfoBean.class);
                    if (mHomeUserInfoBeans == null){
                        srlTycoon.finishRefresh();
                        srlTycoon.finishLoadMoreWithNoMoreData();
                        if (mCurrentPage == 1){
                            srlTycoon.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    if (mCurrentPage == 1){
                        srlTycoon.finishRefresh();
                        if (mHomeUserInfoBeans.size() == 0){
                            srlTycoon.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        }else {
                            srlTycoon.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mRecommenndAdapter.setNewInstance(mHomeUserInfoBeans);
                        }
                    }else {
                        srlTycoon.finishLoadMore();
                        srlTycoon.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mRecommenndAdapter.addData(mHomeUserInfoBeans);
                    }

                    if (mHomeUserInfoBeans.size() == 0){
                        srlTycoon.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    toast(msg);
                    // The page counter is replaced by the value RefreshPageUtils returns for the
                    // failed request, after the error message is shown.
                    mCurrentPage = RefreshPageUtils.finishFailedPage(srlTycoon, mCurrentPage);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // A transport failure updates the counter the same way as an error, but shows
                    // no message.
                    mCurrentPage = RefreshPageUtils.finishFailedPage(srlTycoon, mCurrentPage);
                }
            });
        }


    }


    /**
     * 关注
     */
    private void followOther(HomeUserInfoBean homeUserInfoBean){
        // Sends the tapped user's id as to_user_id. The response toggles the row's local is_follow
        // flag.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.FOLLOW_OTHER)
                .addParam("to_user_id",homeUserInfoBean.getId())
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                //按钮状态变化
                // Toggles is_follow locally: "0" becomes "1", and any other value becomes "0".
                // Then only that row is rebound, if the list still holds it.
                homeUserInfoBean.setIs_follow("0".equals(homeUserInfoBean.getIs_follow()) ? "1" : "0");
                int position = mRecommenndAdapter.getData().indexOf(homeUserInfoBean);
                // indexOf returns -1 when the adapter's current list no longer holds this bean,
                // and then no row is rebound.
                if (position >= 0){
                    mRecommenndAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Performs the same page-1 reload as onResume whenever the follow broadcast arrives while the
     * receiver is registered.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mCurrentPage = 1;
            //重置没有更多数据
            srlTycoon.resetNoMoreData();
            getTycoonList(true);
        }
    };
}
