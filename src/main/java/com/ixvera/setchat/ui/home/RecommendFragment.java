/*
 * Shows recommended users as a paged list from the home list endpoint. It reloads page 1 on
 * resume, on pull-to-refresh and whenever a "com.ixvera.follow" broadcast arrives, and appends
 * further pages on load-more. Each answer replaces or extends the adapter's rows and switches
 * between the list and the empty view. A row tap opens that user's profile. The adapter's follow
 * callback posts a follow toggle and flips the row's is_follow on success. Its message callback
 * opens a chat only when the member check returns 1.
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
 * 描述： 首页-推荐 item
 */

public class RecommendFragment extends LazyBaseFragments {
    @BindView(R.id.srl_recommend)
    SmartRefreshLayout srlRecommend;
    @BindView(R.id.rlv_recommend)
    RecyclerView rlvRecommend;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    private RecommenndAdapter mRecommenndAdapter;
    private int mCurrentPage = 1;
    /**
     * Last parsed page only; null until the first answer and after any answer for which
     * parserArray returns null.
     */
    List<HomeUserInfoBean> mHomeUserInfoBeans;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_recommend, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mRecommenndAdapter = new RecommenndAdapter(1);
        rlvRecommend.setLayoutManager(new LinearLayoutManager(mContext));
        rlvRecommend.setAdapter(mRecommenndAdapter);

        // Refresh restarts at page 1 on the noEnqueue path, so a failed refresh goes through
        // finishFailedPage.
        srlRecommend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                getRecommendList(false);
            }
        });

        // Incremented before the request, so the callback sees the new page and appends; after
        // pages 1 and 2 this asks for page 3.
        srlRecommend.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage++;
                getRecommendList(false);
            }
        });

        // Passes the row's id as the int extra "userId"; the chat screen below gets a prefixed
        // string "userId" instead.
        mRecommenndAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeUserInfoBean homeUserInfoBean = (HomeUserInfoBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", homeUserInfoBean.getId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }
        });

        mRecommenndAdapter.setOnFollowOrSendMessageListener(new RecommenndAdapter.OnFollowOrSendMessageListener() {
            @Override
            public void onSendMessage(HomeUserInfoBean item) {
                // Any member check result other than 1 does nothing here. Before opening the chat,
                // the nickname is stored under the same prefixed id that ChatActivity receives.
                if (MemberCheckUtils.getInstance(mContext).isMemberCheck() == 1) {
                    Bundle bundle = new Bundle();
                    MyApplication.mPreferenceProvider.setIMUserName("jiliao" + item.getId(), item.getUser_nickname());
                    bundle.putString("userId", "jiliao" + item.getId());
                    MyApplication.openActivity(mContext, ChatActivity.class, bundle);
                }
            }

            @Override
            public void onFollow(HomeUserInfoBean item, int position) {
                // The request keeps its own row, so quick taps on other rows or a reload before
                // the answer do not change which row it toggles.
                followOther(item);
            }
        });
    }

    @Override
    public void initData() {
        //注册广播接收该类感关注弹窗，刷新数据
        IntentFilter intentFilter = new IntentFilter("com.ixvera.follow");
        // Registration here is paired with the unregister in onDestroyView; Android throws
        // IllegalArgumentException when unregistering a receiver that was never registered, so
        // initData must run before onDestroyView.
        mContext.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the base class tears down the view keeps a late broadcast from
        // reloading into srlRecommend after the view is gone.
        mContext.unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    /**
     * A follow broadcast reloads exactly as onResume does: page 1, no-more-data cleared, enqueue
     * path.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mCurrentPage = 1;
            srlRecommend.resetNoMoreData();
            getRecommendList(true);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Each resume restarts from page 1 and clears the no-more-data state, so load-more is
        // available again.
        mCurrentPage = 1;
        srlRecommend.resetNoMoreData();
        getRecommendList(true);
    }

    /***
     * 关注/取关他人
     * @Param item
     */
    private void followOther(HomeUserInfoBean item) {
        // Sends only the other user's id, whether or not the row is followed. The local is_follow
        // flip waits for a success answer, so a server error leaves the row as it was and only
        // toasts.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.FOLLOW_OTHER)
                .addParam("to_user_id", item.getId())
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);

                        // Only "0" becomes "1"; every other value, including null, becomes "0".
                        // The row is redrawn if the list still holds it.
                        item.setIs_follow("0".equals(item.getIs_follow()) ? "1" : "0");
                        int position = mRecommenndAdapter.getData().indexOf(item);
                        if (position >= 0) {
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
     * Posts status 0 and mCurrentPage to the home list endpoint. The flag picks enqueue, whose
     * errors are ignored, or noEnqueue, whose errors toast and recover the page; both successes
     * share the list handling.
     */
    private void getRecommendList(boolean isNeedProgress) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.url(NetUrlUtils.HOME_LIST)
                .addParam("status", 0)
                .addParam("page", mCurrentPage)
                .post();

        if (isNeedProgress) {
            builder.build()
                    .enqueue(mContext, new BaseCallBack<String>() {
                        @Override
                        public void onSuccess(String data, String msg) {
                            int current_page = JSONUtils.getNoteIntJson(data, "current_page");
                            int last_page = JSONUtils.getNoteIntJson(data, "last_page");

                            //items内容
                            mHomeUserInfoBeans = JSONUtils.parserArray(data, "data", HomeUserInfoBean.class);
                            // A null list ends refresh or load-more and the list; only on the first
                            // page does it show the empty view.
                            if (mHomeUserInfoBeans == null) {
                                srlRecommend.finishRefresh();
                                srlRecommend.finishLoadMoreWithNoMoreData();
                                if (mCurrentPage == 1) {
                                    srlRecommend.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                //根据当前页判断本次更新应该作何种方式的加载
                                if (mCurrentPage == 1) {
                                    // Page 1 with 4 items shows the list and the adapter then
                                    // holds exactly those 4; with 0 items the empty view appears
                                    // and the adapter's old rows are left in place.
                                    srlRecommend.finishRefresh();
                                    if (mHomeUserInfoBeans.size() == 0) {
                                        srlRecommend.setVisibility(View.GONE);
                                        llytNoData.setVisibility(View.VISIBLE);
                                    } else {
                                        srlRecommend.setVisibility(View.VISIBLE);
                                        llytNoData.setVisibility(View.GONE);
                                        mRecommenndAdapter.setNewInstance(mHomeUserInfoBeans);
                                    }
                                } else {
                                    // Later pages show the list and append even when empty; page 2
                                    // with 6 items adds 6 rows below page 1.
                                    srlRecommend.finishLoadMore();
                                    srlRecommend.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mRecommenndAdapter.addData(mHomeUserInfoBeans);
                                }

                                //本次加载完，如果内容为空，更变状态为没有更多数据
                                if (mHomeUserInfoBeans.size() == 0) {
                                    srlRecommend.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {

                        }
                    });
        } else {
            // Same success handling as the enqueue branch; only here do errors and failures reach
            // the user or the page counter.
            builder.build()
                    .noEnqueue(mContext, new BaseCallBack<String>() {
                        @Override
                        public void onSuccess(String data, String msg) {
                            int current_page = JSONUtils.getNoteIntJson(data, "current_page");
                            int last_page = JSONUtils.getNoteIntJson(data, "last_page");

                            //items内容
                            mHomeUserInfoBeans = JSONUtils.parserArray(data, "data", HomeUserInfoBean.class);
                            if (mHomeUserInfoBeans == null) {
                                srlRecommend.finishRefresh();
                                srlRecommend.finishLoadMoreWithNoMoreData();
                                if (mCurrentPage == 1) {
                                    srlRecommend.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                //根据当前页判断本次更新应该作何种方式的加载
                                if (mCurrentPage == 1) {
                                    srlRecommend.finishRefresh();
                                    if (mHomeUserInfoBeans.size() == 0) {
                                        srlRecommend.setVisibility(View.GONE);
                                        llytNoData.setVisibility(View.VISIBLE);
                                    } else {
                                        srlRecommend.setVisibility(View.VISIBLE);
                                        llytNoData.setVisibility(View.GONE);
                                        mRecommenndAdapter.setNewInstance(mHomeUserInfoBeans);
                                    }
                                } else {
                                    srlRecommend.finishLoadMore();
                                    srlRecommend.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mRecommenndAdapter.addData(mHomeUserInfoBeans);
                                }

                                //本次加载完，如果内容为空，更变状态为没有更多数据
                                if (mHomeUserInfoBeans.size() == 0) {
                                    srlRecommend.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }

                        // Toasts the message and replaces mCurrentPage with finishFailedPage's
                        // result for srlRecommend and the current page.
                        @Override
                        public void onError(int code, String msg) {
                            toast(msg);
                            mCurrentPage = RefreshPageUtils.finishFailedPage(srlRecommend, mCurrentPage);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Same page recovery as onError, without a toast.
                            mCurrentPage = RefreshPageUtils.finishFailedPage(srlRecommend, mCurrentPage);
                        }
                    });
        }
    }
}
