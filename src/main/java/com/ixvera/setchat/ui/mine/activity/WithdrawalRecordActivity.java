/*
 * Lists the user's withdrawal records with pull-to-refresh and paging. mCurrentPage is the shared
 * state: refresh resets it to 1, load-more increments it, and getWithdrawalRecord posts it as the
 * page parameter. On page 1 the response replaces the list, or an empty response swaps the list
 * for the no-data view. On later pages the response appends rows or marks that there is no more
 * data. On either kind of failure, RefreshPageUtils.finishFailedPage ends the spinner and returns
 * the page number to keep.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.WithdrawalRecordAdapter;
import com.ixvera.setchat.ui.bean.WithdrawalRecordBean;
import com.ixvera.setchat.utils.RefreshPageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 提现记录
 */
public class WithdrawalRecordActivity extends BaseActivity {
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;


    private WithdrawalRecordAdapter recordAdapter;
    //当前页
    private int mCurrentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_record;
    }

    @Override
    protected void initData() {
        initTitle("提现记录");
        viewLine.setVisibility(View.VISIBLE);
        // The request is enqueued before recordAdapter is created, and onSuccess uses
        // recordAdapter. This relies on the callback arriving after initAdapter has run.
        getWithdrawalRecord();
        initAdapter();
    }

    private void initAdapter() {
        recordAdapter = new WithdrawalRecordAdapter();
        rcvView.setLayoutManager(new LinearLayoutManager(mContext));
        rcvView.setAdapter(recordAdapter);

        srfLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting before the fetch sends the response down the page-1 branch. For
                // example, after pages 1 to 3 are loaded, a pull sets the page to 1 and replaces
                // the whole list.
                mCurrentPage = 1;
                getWithdrawalRecord();
            }
        });
        srfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and a failure hands it to
                // finishFailedPage to decide the value kept.
                mCurrentPage++;
                getWithdrawalRecord();
            }
        });


    }

    private void getWithdrawalRecord() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.WITHDRAWAL_RECORD)
                .addParam("page", mCurrentPage)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Reads the "data" array of the response. A null result skips every branch below,
                // so neither finishRefresh nor finishLoadMore is called for it.
                List<WithdrawalRecordBean> list = JSONUtils.parserArray(data, "data", WithdrawalRecordBean.class);
                if (list != null) {
                    if (mCurrentPage == 1) {
                        srfLayout.finishRefresh();
                        // An empty first page hides the whole refresh layout, which also hides its
                        // pull gesture. A non-empty one restores it.
                        if (list.size() == 0) {
                            llytNoData.setVisibility(View.VISIBLE);
                            srfLayout.setVisibility(View.GONE);
                        } else {
                            llytNoData.setVisibility(View.GONE);
                            srfLayout.setVisibility(View.VISIBLE);
                            recordAdapter.setNewInstance(list);
                        }
                    } else {
                        if (list.size() == 0) {
                            // An empty later page leaves mCurrentPage on that page. For example,
                            // if page 3 comes back empty, the page stays 3 and load-more is
                            // switched off.
                            srfLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            recordAdapter.addData(list);
                            srfLayout.finishLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                // A failed page ends its spinner; a failed later page is asked for again by the
                // next load-more.
                mCurrentPage = RefreshPageUtils.finishFailedPage(srfLayout, mCurrentPage);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Handled the same way as a server error, but without a toast.
                mCurrentPage = RefreshPageUtils.finishFailedPage(srfLayout, mCurrentPage);
            }
        });
    }
}
