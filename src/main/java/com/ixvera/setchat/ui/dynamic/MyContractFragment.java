/*
 * Shows two paginated contract lists inside a single SmartRefreshLayout: contracts the user signed
 * up to, and contracts the user started. loadType picks which list refresh, load-more and the
 * broadcast receiver act on, and each list keeps its own page counter. getMySignUpContractList and
 * getMySubmitContractList each show their own RecyclerView and hide the other. Both post to the
 * same endpoint with a different status value, then replace or append adapter data depending on
 * whether the page counter is 1. Item taps open a user profile, sign up, cancel, or open the
 * sign-up list, and a successful sign-up or cancel reloads from page 1.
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
import com.ixvera.setchat.ui.adapter.MyContractAdapter;
import com.ixvera.setchat.ui.adapter.MySubmitContractAdapter;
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

public class MyContractFragment extends LazyBaseFragments {

    @BindView(R.id.srl_contract)
    SmartRefreshLayout srlContract;
    @BindView(R.id.rlv_contract)
    RecyclerView rlvContract;
    @BindView(R.id.rlv_submit_contract)
    RecyclerView rlvSubmitContract;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * Page counter for the signed-up list. Refresh sets it to 1, load-more adds 1, and a failed
     * request replaces it with whatever RefreshPageUtils.finishFailedPage returns.
     */
    public int mCurrentPage = 1;
    /**
     * Same role as mCurrentPage, but for the started list. No code sets one counter from the
     * other, so switching loadType keeps each list's position.
     */
    public int mSubmitCurrentPage = 1;
    private MyContractAdapter mContractAdapter;
    private MySubmitContractAdapter mMySubmitContractAdapter;
    /**
     * 0我签约的  1我发起的
     */
    public int loadType = 0;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_contract, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // Each list gets its own adapter and RecyclerView; both stay attached and the loaders only
        // switch their visibility.
        mContractAdapter = new MyContractAdapter();
        rlvContract.setLayoutManager(new LinearLayoutManager(mContext));
        rlvContract.setAdapter(mContractAdapter);
        mMySubmitContractAdapter = new MySubmitContractAdapter();
        rlvSubmitContract.setLayoutManager(new LinearLayoutManager(mContext));
        rlvSubmitContract.setAdapter(mMySubmitContractAdapter);
        // Pull-to-refresh restarts the active list at page 1: a signed-up list showing pages 1 to
        // 3 drops back to page 1, and its rows are replaced on success. Passing false selects
        // noEnqueue rather than enqueue.
        srlContract.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (loadType == 0) {
                    mCurrentPage = 1;
                    getMySignUpContractList(false);
                } else {
                    mSubmitCurrentPage = 1;
                    getMySubmitContractList(false);
                }
            }
        });
        // Load-more bumps the active counter before the request, so from page 2 the call asks for
        // page 3 and the response is appended. If that page comes back empty, the loader marks
        // that there is no more data.
        srlContract.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (loadType == 0) {
                    mCurrentPage++;
                    getMySignUpContractList(false);
                } else {
                    mSubmitCurrentPage++;
                    getMySubmitContractList(false);
                }
            }
        });

        // The position indexes the adapter's current data, so the bean is the row bound at that
        // position when tapped.
        mContractAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ContractBean bean = mContractAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.iv_avatar:
                    //跳转到用户详情
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", bean.getUser_id());
                    MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                    break;
                // umstatus 1 cancels and 2 signs up; any other value makes this button do nothing.
                case R.id.tv_follow:
                    if (bean.getUmstatus() == 1) {
                        cancelContract(bean.getId());
                    } else if (bean.getUmstatus() == 2) {
                        //签约
                        signUpContract(bean.getId());
                    }
                    break;
            }
        });
        mMySubmitContractAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ContractBean bean = mMySubmitContractAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.iv_avatar:
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", bean.getUser_id());
                    MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                    break;
                // Only rows with umstatus 1 open ChooseSignListActivity, passing the row id as
                // meetId; other rows ignore the tap.
                case R.id.tv_signUp:
                    //跳转
                    if (bean.getUmstatus() == 1) {
                        Bundle signListBundle = new Bundle();
                        signListBundle.putInt("meetId",bean.getId());
                        MyApplication.openActivity(mContext, ChooseSignListActivity.class,signListBundle);
                    }
                    break;
            }
        });
    }

    @Override
    public void initData() {
        // The "com.ixvera.submitContract" broadcast is registered on mContext, the host context,
        // not on the fragment itself.
        IntentFilter intentFilter = new IntentFilter("com.ixvera.submitContract");
        // This must run before onDestroyView, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        mContext.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Any matching broadcast reloads the active list from page 1 with enqueue. It clears the
     * no-more-data flag first so that load-more works again after the reload.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (loadType == 1) {
                mSubmitCurrentPage = 1;
                srlContract.resetNoMoreData();
                getMySubmitContractList(true);
            } else {
                mCurrentPage = 1;
                srlContract.resetNoMoreData();
                getMySignUpContractList(true);
            }
        }
    };

    /**
     * Loads one page of the started list using mSubmitCurrentPage. The success handler reads the
     * field again when the response arrives, so its page-1 check sees the counter at that moment.
     */
    public void getMySubmitContractList(boolean isShowProgress) {
        rlvContract.setVisibility(View.GONE);
        rlvSubmitContract.setVisibility(View.VISIBLE);
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        // Uses the same endpoint as the signed-up list; only status differs, 1 here and 0 there.
        builder.url(NetUrlUtils.MY_CONTRACT_LIST)
                .addParam("page", mSubmitCurrentPage)
                //我提交的
                .addParam("status", 1)
                .post();
        // Both branches install identical callbacks and differ only in enqueue versus noEnqueue.
        if (isShowProgress) {
            builder.build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    int currentPage = JSONUtils.getNoteIntJson(data, "current_page");
                    int lastPage = JSONUtils.getNoteIntJson(data, "last_page");
                    List<ContractBean> dataList = JSONUtils.parserArray(data, "data", ContractBean.class);
                    // On page 1 the rows are replaced, or, when the page is empty, the refresh
                    // layout is swapped for the no-data view. Later pages are appended.
                    if (mSubmitCurrentPage == 1) {
                        srlContract.finishRefresh();
                        if (dataList.size() == 0) {
                            srlContract.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            srlContract.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mMySubmitContractAdapter.setNewInstance(dataList);
                            // 如果是第一页，需要清除当前页面列表数据
                        }
                    } else {
                        srlContract.finishLoadMore();
                        srlContract.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mMySubmitContractAdapter.addData(dataList);
                    }
                    // An empty page at any page number turns off further load-more until
                    // resetNoMoreData is called. The receiver, signUpContract and cancelContract
                    // each call it before reloading.
                    if (dataList.size() == 0) {
                        srlContract.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    toast(msg);
                    // The counter takes the value finishFailedPage returns when given the refresh
                    // layout and the page that failed, so the next request uses that value.
                    mSubmitCurrentPage = RefreshPageUtils.finishFailedPage(srlContract, mSubmitCurrentPage);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport failures show no toast but settle the counter the same way.
                    mSubmitCurrentPage = RefreshPageUtils.finishFailedPage(srlContract, mSubmitCurrentPage);
                }
            });
        } else {
            // Mirror of the enqueue branch above; keep the two callbacks in step when changing
            // either.
            builder.build().noEnqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    int currentPage = JSONUtils.getNoteIntJson(data, "current_page");
                    int lastPage = JSONUtils.getNoteIntJson(data, "last_page");
                    List<ContractBean> dataList = JSONUtils.parserArray(data, "data", ContractBean.class);
                    if (mSubmitCurrentPage == 1) {
                        srlContract.finishRefresh();
                        if (dataList.size() == 0) {
                            srlContract.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            srlContract.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mMySubmitContractAdapter.setNewInstance(dataList);
                            // 如果是第一页，需要清除当前页面列表数据
                        }
                    } else {
                        srlContract.finishLoadMore();
                        srlContract.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mMySubmitContractAdapter.addData(dataList);
                    }
                    if (dataList.size() == 0) {
                        srlContract.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    toast(msg);
                    mSubmitCurrentPage = RefreshPageUtils.finishFailedPage(srlContract, mSubmitCurrentPage);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    mSubmitCurrentPage = RefreshPageUtils.finishFailedPage(srlContract, mSubmitCurrentPage);
                }
            });
        }
    }

    /**
     * Counterpart of getMySubmitContractList for the signed-up list: it drives mCurrentPage and
     * mContractAdapter with status 0.
     */
    public void getMySignUpContractList(boolean isShowProgress) {
        rlvContract.setVisibility(View.VISIBLE);
        rlvSubmitContract.setVisibility(View.GONE);
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.url(NetUrlUtils.MY_CONTRACT_LIST)
                .addParam("page", mCurrentPage)
                //我签约的
                .addParam("status", 0)
                .post();
        if (isShowProgress) {
            builder.build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    int currentPage = JSONUtils.getNoteIntJson(data, "current_page");
                    int lastPage = JSONUtils.getNoteIntJson(data, "last_page");
                    List<ContractBean> dataList = JSONUtils.parserArray(data, "data", ContractBean.class);
                    // Example: after a refresh mCurrentPage is 1, so a non-empty response replaces
                    // mContractAdapter's rows. After one load-more it is 2, and the rows are
                    // appended.
                    if (mCurrentPage == 1) {
                        srlContract.finishRefresh();
                        if (dataList.size() == 0) {
                            srlContract.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            srlContract.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mContractAdapter.setNewInstance(dataList);
                            // 如果是第一页，需要清除当前页面列表数据
                        }
                    } else {
                        srlContract.finishLoadMore();
                        srlContract.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mContractAdapter.addData(dataList);
                    }
                    if (dataList.size() == 0) {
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
        } else {
            builder.build().noEnqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    int currentPage = JSONUtils.getNoteIntJson(data, "current_page");
                    int lastPage = JSONUtils.getNoteIntJson(data, "last_page");
                    List<ContractBean> dataList = JSONUtils.parserArray(data, "data", ContractBean.class);
                    if (mCurrentPage == 1) {
                        srlContract.finishRefresh();
                        if (dataList.size() == 0) {
                            srlContract.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            srlContract.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mContractAdapter.setNewInstance(dataList);
                            // 如果是第一页，需要清除当前页面列表数据
                        }
                    } else {
                        srlContract.finishLoadMore();
                        srlContract.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mContractAdapter.addData(dataList);
                    }
                    if (dataList.size() == 0) {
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
     * Signs up for the meeting with this id, then on success reloads from page 1 whichever list
     * loadType selects. Server errors are toasted; transport failures pass without a message.
     */
    private void signUpContract(int meetId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CONTRACT_SIGN_UP)
                .addParam("meet_id", meetId)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        if (loadType == 0) {
                            mCurrentPage = 1;
                            srlContract.resetNoMoreData();
                            getMySignUpContractList(true);
                        } else {
                            mSubmitCurrentPage = 1;
                            srlContract.resetNoMoreData();
                            getMySubmitContractList(true);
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
     * Cancels by contract id. On success it reloads the signed-up list from page 1 whatever
     * loadType is, which also makes the signed-up RecyclerView visible.
     */
    private void cancelContract(int id) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CONTRACT_CANCEL)
                .addParam("id", id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        mCurrentPage = 1;
                        srlContract.resetNoMoreData();
                        getMySignUpContractList(true);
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

}
