/*
 * Shows a paged list of comment messages inside a SmartRefreshLayout. initData sets the title,
 * wires the adapter and the refresh listeners, then loads page 1. Each request posts msgtype 2 and
 * mCurrentPage. Page 1 replaces the list or shows the empty view, while later pages append items
 * or mark the end of data. Tapping an item opens OtherUserInfoActivity for that item's user id.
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
import com.ixvera.setchat.ui.adapter.CommentMessageAdapter;
import com.ixvera.setchat.ui.bean.CommentMessageBean;
import com.ixvera.setchat.ui.home.OtherUserInfoActivity;
import com.ixvera.setchat.utils.RefreshPageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class CommentMessageActivity extends BaseActivity {

    @BindView(R.id.rlv_view)
    RecyclerView rlvView;
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * Holds the list rows; page 1 replaces its data and later pages append to it.
     */
    private CommentMessageAdapter commentAdapter;
    /**
     * The page number starts at 1. Refresh resets it and load-more advances it before requesting;
     * a failed load-more steps it back.
     */
    private int mCurrentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_message;
    }

    @Override
    protected void initData() {
        initTitle("评论消息");
        initAdapter();
        getMessageList();
    }

    private void initAdapter() {
        commentAdapter = new CommentMessageAdapter();
        rlvView.setLayoutManager(new LinearLayoutManager(mContext));
        rlvView.setAdapter(commentAdapter);
        // The user id comes from the tapped row's bean, so the target screen shows that commenter.
        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            CommentMessageBean bean = (CommentMessageBean) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("userId",bean.getUser_id());
            MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
        });
        srfLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the response take the replace-or-empty branch instead of
                // appending.
                mCurrentPage = 1;
                getMessageList();
            }
        });

        srfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after page 2 has loaded, a pull-up requests page 3; if that fails, the
                // failure handler returns the page to use afterwards.
                mCurrentPage += 1;
                getMessageList();
            }
        });
    }

    /**
     * The response branch depends on mCurrentPage at the time the reply arrives, so a refresh and
     * a load-more must not overlap.
     */
    private void getMessageList() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MESSAGE_LIST)
                .addParam("msgtype", 2)
                .addParam("page", mCurrentPage)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Takes the "data" array from the response and parses it into beans.
                        List<CommentMessageBean> list = JSONUtils.parserArray(data, "data", CommentMessageBean.class);
                        // When parsing yields null, no branch runs, so neither the refresh nor the
                        // load-more indicator is finished.
                        if (list != null) {
                            if (mCurrentPage == 1) {
                                srfLayout.finishRefresh();
                                // An empty first page hides the whole refresh layout behind the
                                // no-data view, which also removes pull-to-refresh until the
                                // screen is reopened.
                                if (list.size() == 0) {
                                    llytNoData.setVisibility(View.VISIBLE);
                                    srfLayout.setVisibility(View.GONE);
                                } else {
                                    llytNoData.setVisibility(View.GONE);
                                    srfLayout.setVisibility(View.VISIBLE);
                                    commentAdapter.setNewInstance(list);
                                }
                            } else {
                                // An empty later page means the end of the list, so further
                                // load-more is switched off instead of adding nothing.
                                if (list.size() == 0) {
                                    srfLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    commentAdapter.addData(list);
                                    srfLayout.finishLoadMore();
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                        // RefreshPageUtils finishes the active indicator and returns the page
                        // number to keep.
                        mCurrentPage = RefreshPageUtils.finishFailedPage(srfLayout, mCurrentPage);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        mCurrentPage = RefreshPageUtils.finishFailedPage(srfLayout, mCurrentPage);
                    }
                });
    }
}
