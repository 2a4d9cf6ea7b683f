/*
 * Shows the paged list of users returned by HOME_LIST with status 3. mCurrentPage is shared by
 * pull-to-refresh, load-more, onResume and the broadcast: each either restarts at page 1 or
 * advances the page. getFollowList reads the page when the response arrives to decide whether to
 * replace or append rows. Tapping a row opens the user's profile, the message button opens a chat
 * when the member check passes, and the follow button calls FOLLOW_OTHER and flips the row's
 * is_follow locally.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 首页-关注：HOME_LIST status=3（推荐 0、附近 1、富豪 2）
 */
public class FollowFragment extends LazyBaseFragments {

    private SmartRefreshLayout srlFollow;
    private LinearLayout llytNoData;
    private RecommenndAdapter mRecommenndAdapter;
    /**
     * Pages start at 1. Page 1 replaces the list and higher pages append to it.
     */
    private int mCurrentPage = 1;
    /**
     * Row index of the last follow tap. followOther's callback reads this field rather than a
     * captured position, so it refers to the most recent tap.
     */
    private int mIndexPosition;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_follow, null);
        return mRootView;
    }

    @Override
    public void initView() {
        srlFollow = mRootView.findViewById(R.id.srl_follow);
        llytNoData = mRootView.findViewById(R.id.llyt_no_data);
        RecyclerView rlvFollow = mRootView.findViewById(R.id.rlv_follow);
        mRecommenndAdapter = new RecommenndAdapter(3);
        rlvFollow.setLayoutManager(new LinearLayoutManager(mContext));
        rlvFollow.setAdapter(mRecommenndAdapter);
        srlFollow.setOnRefreshListener(refreshLayout -> {
            mCurrentPage = 1;
            getFollowList(false);
        });
        srlFollow.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request, so the response for page 2, for example, is
            // appended rather than replacing the list.
            mCurrentPage++;
            getFollowList(false);
        });
        mRecommenndAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The profile screen receives the id as an int under "userId", while the chat screen
            // below receives a string under the same key.
            bundle.putInt("userId", mRecommenndAdapter.getData().get(position).getId());
            MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
        });
        mRecommenndAdapter.setOnFollowOrSendMessageListener(new RecommenndAdapter.OnFollowOrSendMessageListener() {
            @Override
            public void onSendMessage(HomeUserInfoBean item) {
                // The chat opens only when isMemberCheck() returns 1. Otherwise the tap does
                // nothing here.
                if (MemberCheckUtils.getInstance(mContext).isMemberCheck() == 1) {
                    // The peer's nickname and avatar are cached under the chat id before the chat
                    // opens. For id 42 the key is "jiliao42".
                    MyApplication.mPreferenceProvider.setIMUserName("jiliao" + item.getId(), item.getUser_nickname());
                    MyApplication.mPreferenceProvider.setIMHeadImage("jiliao" + item.getId(), item.getHead_img());
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", "jiliao" + item.getId());
                    MyApplication.openActivity(mContext, ChatActivity.class, bundle);
                }
            }

            @Override
            public void onFollow(HomeUserInfoBean item, int position) {
                mIndexPosition = position;
                followOther(item.getId());
            }
        });
    }

    @Override
    public void initData() {
        // Registration here pairs with the unregister in onDestroyView. If the two fall out of
        // step, unregisterReceiver throws for a receiver that is not registered.
        mContext.registerReceiver(broadcastReceiver, new IntentFilter("com.ixvera.follow"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads from page 1 with the loading dialog and clears the
        // no-more-data state.
        mCurrentPage = 1;
        srlFollow.resetNoMoreData();
        getFollowList(true);
    }

    @Override
    public void onDestroyView() {
        mContext.unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    /**
     * 关注列表；下拉/上拉不显示加载框并提示错误
     */
    private void getFollowList(boolean isLoading) {
        BaseOkHttpClient client = BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.HOME_LIST)
                .addParam("status", 3)
                .addParam("page", mCurrentPage)
                .post()
                .build();
        BaseCallBack<String> callBack = new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // A null parse result is treated as no data: the list is hidden and the empty view
                // is shown.
                List<HomeUserInfoBean> beans = JSONUtils.parserArray(data, "data", HomeUserInfoBean.class);
                if (beans == null) {
                    srlFollow.setVisibility(View.GONE);
                    llytNoData.setVisibility(View.VISIBLE);
                    return;
                }
                // mCurrentPage is read when the response arrives, so it reflects any change made
                // after the request was sent.
                if (mCurrentPage == 1) {
                    srlFollow.finishRefresh();
                    srlFollow.setVisibility(beans.isEmpty() ? View.GONE : View.VISIBLE);
                    llytNoData.setVisibility(beans.isEmpty() ? View.VISIBLE : View.GONE);
                    mRecommenndAdapter.setNewInstance(beans);
                } else {
                    srlFollow.finishLoadMore();
                    mRecommenndAdapter.addData(beans);
                }
                // An empty page ends paging. For example, if page 3 returns no rows, load-more
                // stays disabled until onResume or the broadcast resets it.
                if (beans.isEmpty()) {
                    srlFollow.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors from dialog loads (onResume and broadcast) are not toasted here. Only
                // pull and load-more errors are.
                if (!isLoading) {
                    toast(msg);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        };
        // The flag picks the client call: enqueue for loads that show the dialog, noEnqueue for
        // gesture-driven loads.
        if (isLoading) {
            client.enqueue(mContext, callBack);
        } else {
            client.noEnqueue(mContext, callBack);
        }
    }

    /**
     * 关注
     */
    private void followOther(int userId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.FOLLOW_OTHER)
                .addParam("to_user_id", userId)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        HomeUserInfoBean bean = mRecommenndAdapter.getData().get(mIndexPosition);
                        // Only "0" becomes "1"; any other value, including null, becomes "0". So a
                        // "1" row returns to "0" after a second successful call.
                        bean.setIs_follow("0".equals(bean.getIs_follow()) ? "1" : "0");
                        mRecommenndAdapter.notifyItemChanged(mIndexPosition);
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
     * 关注状态变化（com.ixvera.follow）后从第一页重新加载
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handled the same way as onResume: back to page 1, no-more-data cleared, and a reload
            // with the dialog.
            mCurrentPage = 1;
            srlFollow.resetNoMoreData();
            getFollowList(true);
        }
    };
}
