/*
 * Shows a paged list of ContractBean entries loaded from CONTRACT_LIST, with pull-to-refresh and
 * load-more moving mCurrentPage before each getContractList call. Adapter row callbacks post
 * follow, unfollow or sign-up requests. Each of those, on success, shows a toast, sends a
 * broadcast and reloads from page 1. A receiver for the follow action and onResume also reload
 * from page 1, so the list is fetched again every time the fragment resumes. The receiver is
 * registered in initData and must still be registered when onDestroyView unregisters it.
 */
package com.ixvera.setchat.ui.dynamic;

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

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.ContractAdapter;
import com.ixvera.setchat.ui.bean.ContractBean;
import com.ixvera.setchat.ui.home.OtherUserInfoActivity;
import com.ixvera.setchat.utils.RefreshPageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * @ClassName : ContractFragment
 * @Description : 约聊
 */

public class ContractFragment extends LazyBaseFragments {

    /**
     * The three view fields are filled by ContractFragment_ViewBinding and set back to null when
     * it unbinds.
     */
    @BindView(R.id.srl_contract)
    SmartRefreshLayout srlContract;
    @BindView(R.id.rlv_contract)
    RecyclerView rlvContract;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    private ContractAdapter mContractAdapter;

    /**
     * The 1-based page number sent as "page". Refresh, resume, the receiver and every action
     * success reset it to 1, and load-more raises it by one.
     */
    private int mCurrentPage = 1;

    /**
     * Holds only the most recently fetched page; the adapter keeps the rows built up across pages.
     */
    List<ContractBean> mContractBeans;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // With a null parent, the root's layout_* attributes from XML are not applied.
        mRootView = inflater.inflate(R.layout.fragment_contract, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // The adapter is created here so that the click listener set below has an adapter to
        // attach to.
        mContractAdapter = new ContractAdapter(mContext);
        rlvContract.setVisibility(View.VISIBLE);
        rlvContract.setLayoutManager(new LinearLayoutManager(mContext));
        rlvContract.setAdapter(mContractAdapter);

        srlContract.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting again at page 1 makes the success handler replace the adapter data
                // through setNewInstance instead of appending.
                mCurrentPage = 1;
                getContractList(false);
            }
        });
        srlContract.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. For example, after page 2 is shown this
                // asks for page 3 and appends it on success; on failure, finishFailedPage's result
                // replaces the counter.
                mCurrentPage++;
                getContractList(false);
            }
        });

        mContractAdapter.setOnChildViewClickListener(new ContractAdapter.OnChildViewClickListener() {
            @Override
            public void onFollowClick(ContractBean contractBean) {
                // Only 1 counts as followed; any other value sends a follow request.
                if (contractBean.getIs_follow() == 1){
                    cancelFollowOther(contractBean.getUser_id());
                } else {
                    followOther(contractBean.getUser_id());
                }
            }

            @Override
            public void onSignUpClick(ContractBean contractBean) {
                // The entry's id is sent to the server as meet_id.
                signUpContract(contractBean.getId());
            }

            @Override
            public void onHeadClick(ContractBean contractBean) {
                Bundle bundle = new Bundle();
                // The target screen reads the user id under the key "userId".
                bundle.putInt("userId", contractBean.getUser_id());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        // This is the same action string that followOther and cancelFollowOther broadcast.
        IntentFilter filter = new IntentFilter("com.ixvera.follow");
        mContext.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregisterReceiver throws IllegalArgumentException if this receiver is not registered,
        // so initData must have run first.
        mContext.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        mCurrentPage = 1;
        // Clears the no-more-data state so that load-more works again after a resume.
        srlContract.resetNoMoreData();
        getContractList(true);
    }

    /**
     * 获取约聊列表
     */
    private void getContractList(boolean isShowDialog) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.url(NetUrlUtils.CONTRACT_LIST)
                .addParam("page", mCurrentPage)
                .post();
        // True sends through enqueue and false through noEnqueue. The two callback bodies are
        // identical, so any change to one must be copied to the other.
        if (isShowDialog){
            builder.build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    JSONUtils.getNoteIntJson(data, "current_page");
                    JSONUtils.getNoteIntJson(data, "last_page");

                    // Parses the "data" array of the current page into beans.
                    mContractBeans = JSONUtils.parserArray(data, "data", ContractBean.class);
                    // Page 1 replaces the whole list, and an empty page 1 hides the refresh layout
                    // and shows the no-data view. Later pages append to the list and keep it
                    // visible.
                    if (mCurrentPage == 1){
                        srlContract.finishRefresh();
                        if (mContractBeans.size() == 0){
                            srlContract.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            srlContract.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mContractAdapter.setNewInstance(mContractBeans);
                        }
                    } else {
                        srlContract.finishLoadMore();
                        srlContract.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mContractAdapter.addData(mContractBeans);
                    }
                    // An empty page of any number ends paging. For example, if page 4 returns [],
                    // finishLoadMore runs, nothing is appended, and no-more-data then blocks
                    // load-more until resetNoMoreData is called.
                    if (mContractBeans.size() == 0) {
                        srlContract.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    toast(msg);
                    // The return value becomes the new page number, so the next load-more starts
                    // from the page that finishFailedPage gives back.
                    mCurrentPage = RefreshPageUtils.finishFailedPage(srlContract, mCurrentPage);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    mCurrentPage = RefreshPageUtils.finishFailedPage(srlContract, mCurrentPage);
                }
            });
        } else {
            builder.build().noEnqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    JSONUtils.getNoteIntJson(data, "current_page");
                    JSONUtils.getNoteIntJson(data, "last_page");

                    mContractBeans = JSONUtils.parserArray(data, "data", ContractBean.class);
                    if (mCurrentPage == 1){
                        srlContract.finishRefresh();
                        if (mContractBeans.size() == 0){
                            srlContract.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            srlContract.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mContractAdapter.setNewInstance(mContractBeans);
                        }
                    } else {
                        srlContract.finishLoadMore();
                        srlContract.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mContractAdapter.addData(mContractBeans);
                    }
                    if (mContractBeans.size() == 0) {
                        srlContract.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    toast(msg);
                    mCurrentPage = RefreshPageUtils.finishFailedPage(srlContract, mCurrentPage);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    mCurrentPage = RefreshPageUtils.finishFailedPage(srlContract, mCurrentPage);
                }
            });
        }
    }


    /**
     * 关注他人
     */
    private void followOther(int to_user_id) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.FOLLOW_OTHER)
                .addParam("to_user_id", to_user_id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        mContext.sendBroadcast(new Intent("com.ixvera.follow"));
                        // Reloading from page 1 redraws the rows with the new follow state, and
                        // resetNoMoreData lets load-more work again even if the end of the list
                        // had been reached.
                        mCurrentPage = 1;
                        srlContract.resetNoMoreData();
                        getContractList(true);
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
     * 取消关注他人
     */
    private void cancelFollowOther(int to_user_id) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CANCEL_FOLLOW_OTHER)
                .addParam("to_user_id", to_user_id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        // Sends the same follow action as followOther.
                        mContext.sendBroadcast(new Intent("com.ixvera.follow"));
                        mCurrentPage = 1;
                        srlContract.resetNoMoreData();
                        getContractList(true);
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
     * 约我报名
     */
    private void signUpContract(int meet_id) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CONTRACT_SIGN_UP)
                .addParam("meet_id", meet_id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        // This action differs from the one the receiver listens for, so only the
                        // direct reload below refreshes this list.
                        mContext.sendBroadcast(new Intent("com.ixvera.submitContract"));
                        mCurrentPage = 1;
                        srlContract.resetNoMoreData();
                        getContractList(true);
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
     * Any broadcast with the "com.ixvera.follow" action reloads page 1, including the broadcasts
     * that this fragment's own follow handlers send.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mCurrentPage = 1;
            srlContract.resetNoMoreData();
            getContractList(true);
        }
    };
}
