/*
 * Shows a paged list of system messages from the server, with pull-to-refresh and load-more.
 * initData requests page 1 and then sets up the adapter and both listeners. Refresh resets
 * mCurrentPage to 1 and load-more increments it, and each then calls getMessageList. Its callback
 * replaces the list for page 1 or appends for later pages, and closes the matching refresh state.
 * Tapping a row opens SystemMessageDetails with that row's id as the "messageId" string extra.
 */
package com.ixvera.setchat.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.SystemMessageAdapter;
import com.ixvera.setchat.ui.bean.SystemMessageBean;
import com.ixvera.setchat.utils.RefreshPageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseActivity {

    @BindView(R.id.rlv_view)
    RecyclerView rlvView;
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * One-based page number sent as "page", shared by the two listeners and the response callback.
     * A value of 1 makes onSuccess replace the list; any other value makes it append.
     */
    private int mCurrentPage = 1;
    private SystemMessageAdapter systemMessageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initData() {
        // getMessageList runs before initAdapter, yet onSuccess uses systemMessageAdapter. This
        // order relies on the response callback arriving after initAdapter has returned.
        initTitle("系统消息");
        //获取系统消息
        getMessageList();
        //初始化适配器
        initAdapter();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        systemMessageAdapter = new SystemMessageAdapter();
        rlvView.setLayoutManager(new LinearLayoutManager(mContext));
        rlvView.setAdapter(systemMessageAdapter);
        systemMessageAdapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转到详情
            Bundle bundle = new Bundle();
            // The id is turned into a String with + "" because SystemMessageDetails reads it back
            // with getStringExtra("messageId").
            bundle.putString("messageId", systemMessageAdapter.getData().get(position).getId() + "");
            MyApplication.openActivity(this, SystemMessageDetails.class, bundle);
        });
        //下拉刷新
        srfLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 sends the response through the replace branch, which also
                // calls finishRefresh to close the pull indicator.
                mCurrentPage = 1;
                //获取消息列表
                getMessageList();
            }
        });
        //上拉加载
        srfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request is sent. If the request fails, the value
                // returned by RefreshPageUtils.finishFailedPage is stored back as the current
                // page.
                mCurrentPage = mCurrentPage + 1;
                //获取消息列表
                getMessageList();
            }
        });
    }

    private void getMessageList() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MESSAGE_LIST)
                .addParam("msgtype", 1)
                .addParam("page", mCurrentPage)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<SystemMessageBean> systemMessageBeanList = JSONUtils.parserArray(data, "data", SystemMessageBean.class);
                        // When parsing yields null, nothing runs, so neither finishRefresh nor
                        // finishLoadMore is called for this response.
                        if (null != systemMessageBeanList) {
                            if (mCurrentPage == 1) {
                                srfLayout.finishRefresh();
                                // An empty first page shows the no-data view in place of the
                                // refresh layout; a non-empty one shows the list again and
                                // replaces all items.
                                if (systemMessageBeanList.size() == 0) {
                                    llytNoData.setVisibility(View.VISIBLE);
                                    srfLayout.setVisibility(View.GONE);
                                } else {
                                    llytNoData.setVisibility(View.GONE);
                                    srfLayout.setVisibility(View.VISIBLE);
                                    systemMessageAdapter.setNewInstance(systemMessageBeanList);
                                }
                            } else {
                                // An empty later page marks the end of the data, so the footer
                                // stops offering load-more. A non-empty page is appended after the
                                // rows already loaded.
                                if (systemMessageBeanList.size() == 0) {
                                    srfLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    systemMessageAdapter.addData(systemMessageBeanList);
                                    srfLayout.finishLoadMore();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                        // Both onError and onFailure hand the page to RefreshPageUtils, which also
                        // receives srfLayout to close its indicator; only onError shows the server
                        // message.
                        mCurrentPage = RefreshPageUtils.finishFailedPage(srfLayout, mCurrentPage);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        mCurrentPage = RefreshPageUtils.finishFailedPage(srfLayout, mCurrentPage);
                    }
                });
    }
}
