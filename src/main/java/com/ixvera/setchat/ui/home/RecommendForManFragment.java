/*
 * Shows recommended users as a paged list. It requests page mCurrentPage from the home list
 * endpoint when the fragment resumes, when the user pulls to refresh and when the user scrolls to
 * load more. Each answer either replaces the adapter's rows (page 1) or appends to them (later
 * pages), and switches between the list and the empty view. Row child clicks open a profile or the
 * member screen. getUserInfo fetches one user's call settings and, if that user accepts the call
 * type picked by isVideoCall, hands off to startCall.
 */
package com.ixvera.setchat.ui.home;

import android.content.Intent;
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
import com.ixvera.setchat.ui.adapter.ManRecommenndAdapter;
import com.ixvera.setchat.ui.bean.HomeUserInfoBean;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.ui.mine.activity.MemberActivity;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.ixvera.setchat.utils.RefreshPageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 描述： 首页-推荐 item
 */

public class RecommendForManFragment extends LazyBaseFragments {
    @BindView(R.id.srl_recommend_for_man)
    SmartRefreshLayout srlRecommend;
    @BindView(R.id.rlv_recommend_for_man)
    RecyclerView rlvRecommend;
    /**
     * Shown instead of srlRecommend when page 1 comes back empty or null; hidden again by any
     * non-empty first page and by any later page.
     */
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    private ManRecommenndAdapter mRecommenndAdapter;
    /**
     * Page the next request asks for. Refresh and onResume reset it to 1 and load-more increments
     * it before sending; the callbacks read it when the answer arrives, not when the request was
     * sent, to choose between replacing and appending.
     */
    private int mCurrentPage = 1;
    /**
     * Holds only the most recently parsed page and is overwritten by every successful answer; the
     * adapter keeps the accumulated rows.
     */
    List<HomeUserInfoBean> mHomeUserInfoBeans = new ArrayList<>();
    /**
     * 0 makes getUserInfo check voice settings and start an audio call; any other value checks
     * video settings and starts a video call.
     */
    private int isVideoCall = 0;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_recommend_for_woman, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mRecommenndAdapter = new ManRecommenndAdapter();
        rlvRecommend.setLayoutManager(new LinearLayoutManager(mContext));
        rlvRecommend.setAdapter(mRecommenndAdapter);

        // Refresh returns to page 1 on the noEnqueue path, so its answer replaces the adapter's
        // rows and its errors go through finishFailedPage.
        srlRecommend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                getRecommendList(false);
            }
        });

        // With pages 1 and 2 loaded, mCurrentPage becomes 3 before the request, and the answer is
        // appended.
        srlRecommend.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage++;
                getRecommendList(false);
            }
        });

        // The cv_view child opens OtherUserInfoActivity with the row's id as the int extra
        // "userId", the tv_price child opens MemberActivity, and any other child id does nothing.
        mRecommenndAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.cv_view) {
                Bundle bundle = new Bundle();
                HomeUserInfoBean infoBean = (HomeUserInfoBean) adapter.getData().get(position);
                bundle.putInt("userId", infoBean.getId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            } else if (id == R.id.tv_price) {
                MyApplication.openActivity(mContext, MemberActivity.class);
            }
        });
    }

    @Override
    public void initData() {

    }

    // 发起语音或视频通话
    private void startCall(String fromId, String toId, String callType) {
        // callType must be non-null because equals is called on it; "audio" opens AudioActivity
        // and every other value opens VideoActivity, with identical extras: the prefixed target id
        // and isComingCall false.
        Intent intent;
        if (callType.equals("audio")) {
            intent = new Intent(getActivity(), AudioActivity.class);
            intent.putExtra("userId", "jiliao" + toId);
            intent.putExtra("isComingCall", false);
        } else {
            intent = new Intent(getActivity(), VideoActivity.class);
            intent.putExtra("userId", "jiliao" + toId);
            intent.putExtra("isComingCall", false);
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts from page 1 and clears a no-more-data state left by an earlier
        // empty page, so load-more works again.
        mCurrentPage = 1;
        srlRecommend.resetNoMoreData();
        getRecommendList(true);

    }

    /**
     * Posts the id to the user-info endpoint and parses a UserInfoBean. A non-zero getDisturb
     * blocks both call types; otherwise a zero getVoice_call or getVideo_call, chosen by
     * isVideoCall, blocks that type, and each block toasts and returns before startCall. Example:
     * isVideoCall 0, disturb 0, voice_call 1 starts an audio call from the logged-in user's id to
     * the fetched id.
     */
    private void getUserInfo(int id) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                        if (isVideoCall == 0) {
                            if (userInfoBean.getDisturb() != 0) {
                                toast("对方设置不接收语音通话");
                                return;
                            }

                            if (userInfoBean.getVoice_call() == 0) {
                                toast("对方设置不接收语音通话");
                                return;
                            }

                            startCall(LoginCheckUtils.getUserInfo().getUser_id() + "", userInfoBean.getId() + "", "audio");
                        } else {
                            if (userInfoBean.getDisturb() != 0) {
                                toast("对方设置不接收视频通话");
                                return;
                            }

                            if (userInfoBean.getVideo_call() == 0) {
                                toast("对方设置不接收视频通话");
                                return;
                            }
                            startCall(LoginCheckUtils.getUserInfo().getUser_id() + "", userInfoBean.getId() + "", "video");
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
     * Posts status 0 and the current page to the home list endpoint. true sends with enqueue,
     * whose callback ignores errors and failures; false sends with noEnqueue, whose callback also
     * toasts errors and passes failed pages to finishFailedPage. Both success paths handle the
     * list identically.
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
                            // parserArray reads the answer's "data" array; an empty list is a
                            // normal answer, handled separately from null.
                            mHomeUserInfoBeans = JSONUtils.parserArray(data, "data", HomeUserInfoBean.class);
                            // A null list ends refresh or load-more and the list; only on the
                            // first page does it show the empty view.
                            if (mHomeUserInfoBeans != null) {
                                // Page 1 with 3 items shows the list and setNewInstance swaps in
                                // those 3; with 0 items the list is hidden and the adapter's
                                // earlier rows stay untouched.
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
                                    // Later pages always show the list and append, even when
                                    // empty; page 3 with 5 items grows the adapter by 5.
                                    srlRecommend.finishLoadMore();
                                    srlRecommend.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mRecommenndAdapter.addData(mHomeUserInfoBeans);
                                }

                                // Any empty page, first or later, sets the footer's no-more-data
                                // state, which stays until resetNoMoreData runs as in onResume.
                                if (mHomeUserInfoBeans.size() == 0) {
                                    srlRecommend.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                srlRecommend.finishRefresh();
                                srlRecommend.finishLoadMoreWithNoMoreData();
                                if (mCurrentPage == 1) {
                                    srlRecommend.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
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
            // Same list handling as the enqueue branch; only this branch reacts to errors and
            // failures.
            builder.build()
                    .noEnqueue(mContext, new BaseCallBack<String>() {
                        @Override
                        public void onSuccess(String data, String msg) {
                            int current_page = JSONUtils.getNoteIntJson(data, "current_page");
                            int last_page = JSONUtils.getNoteIntJson(data, "last_page");
                            mHomeUserInfoBeans = JSONUtils.parserArray(data, "data", HomeUserInfoBean.class);
                            if (mHomeUserInfoBeans != null) {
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

                                if (mHomeUserInfoBeans.size() == 0) {
                                    srlRecommend.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                srlRecommend.finishRefresh();
                                srlRecommend.finishLoadMoreWithNoMoreData();
                                if (mCurrentPage == 1) {
                                    srlRecommend.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // Toasts the server message, then stores the page finishFailedPage returns
                        // for srlRecommend and the current page; the next refresh or load-more
                        // builds on that page.
                        @Override
                        public void onError(int code, String msg) {
                            toast(msg);
                            mCurrentPage = RefreshPageUtils.finishFailedPage(srlRecommend, mCurrentPage);
                        }

                        // A network failure shows no toast but takes the same page recovery as a
                        // server error.
                        @Override
                        public void onFailure(Call call, IOException e) {
                            mCurrentPage = RefreshPageUtils.finishFailedPage(srlRecommend, mCurrentPage);
                        }
                    });
        }
    }
}
