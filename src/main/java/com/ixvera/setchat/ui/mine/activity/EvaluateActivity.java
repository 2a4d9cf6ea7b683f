/*
 * Lists the evaluations the user has received, loaded page by page from the server; tapping one
 * opens OtherUserInfoActivity for that item's user_id. mCurrentPage is the shared state:
 * pull-to-refresh resets it to 1, load-more increments it, and getEvaluate sends it as the "page"
 * parameter. The success callback reads it to choose between replacing the list (page 1) and
 * appending (later pages), and shows an empty-state layout when the first page is empty. On a
 * failure the page is passed to RefreshPageUtils and its return value is stored.
 */
package com.ixvera.setchat.ui.mine.activity;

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
import com.ixvera.setchat.ui.adapter.EvaluateAdapter;
import com.ixvera.setchat.ui.bean.EvaluateBean;
import com.ixvera.setchat.ui.home.OtherUserInfoActivity;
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
 * 收到的评价
 */
public class EvaluateActivity extends BaseActivity {
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    private EvaluateAdapter adapter;
    /**
     * Page of the latest request; the callback reads it when the response arrives to tell a
     * refresh from a load-more.
     */
    private int mCurrentPage = 1;

    @Override
    protected void initData() {
        initTitle("收到的评价");
        viewLine.setVisibility(View.VISIBLE);
        getEvaluate();
        initAdapter();
    }


    private void initAdapter() {
        adapter = new EvaluateAdapter(mContext);
        rcvView.setLayoutManager(new LinearLayoutManager(mContext));
        rcvView.setAdapter(adapter);

        srfLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next response replace the list instead of appending to
                // it.
                mCurrentPage = 1;
                getEvaluate();
            }
        });

        srfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, e.g. from 2 to 3, so page 3 is requested and its
                // items are appended.
                mCurrentPage++;
                getEvaluate();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast relies on EvaluateAdapter holding EvaluateBean items, since the
                // listener receives the adapter as a wildcard type.
                EvaluateBean evaluateBean = (EvaluateBean) adapter.getData().get(position);
                Bundle bundle= new Bundle();
                bundle.putInt("userId",evaluateBean.getUser_id());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class,bundle);

            }
        });
    }

    private void getEvaluate() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_EVALUATE)
                .addParam("page", mCurrentPage).post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        JSONUtils.getNoteIntJson(data, "current_page");
                        JSONUtils.getNoteIntJson(data, "last_page");
                        // Items come from the response's "data" array; the current_page and
                        // last_page reads above do not affect what is shown.
                        List<EvaluateBean> list = JSONUtils.parserArray(data, "data", EvaluateBean.class);
                        // Page 1 ends the refresh spinner, then either shows the empty view when
                        // there are no items or replaces the adapter data.
                        if (mCurrentPage == 1) {
                            srfLayout.finishRefresh();
                            if (list.size() == 0) {
                                srfLayout.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srfLayout.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                adapter.setNewInstance(list);
                            }
                        } else {
                            // Later pages end the load-more spinner and append, keeping the list
                            // visible even when the page adds no items.
                            srfLayout.finishLoadMore();
                            srfLayout.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            adapter.addData(list);
                        }
                        // An empty page on either path marks the list as having no more data; e.g.
                        // page 4 returning [] after pages 1 to 3 keeps those items and stops
                        // further load-more.
                        if (list.size() == 0) {
                            srfLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Server errors are shown to the user as a toast with the server's
                        // message. A failed page ends its spinner; a failed later page is asked
                        // for again by the next load-more.
                        toast(msg);
                        mCurrentPage = RefreshPageUtils.finishFailedPage(srfLayout, mCurrentPage);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure gets the same page handling as a server error, but
                        // shows no toast.
                        mCurrentPage = RefreshPageUtils.finishFailedPage(srfLayout, mCurrentPage);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }
}
