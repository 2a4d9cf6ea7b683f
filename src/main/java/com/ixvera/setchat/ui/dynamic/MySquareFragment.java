/*
 * Shows the current user's own square posts in a paged list with pull-to-refresh and load-more,
 * and lets the user like, comment on or delete each post. Every list fetch goes through
 * getSquareList, which sends the shared counter mCurrentPage as the page: page 1 replaces the
 * adapter rows or shows the empty view, and any later page appends. Refresh sets the counter to 1
 * and load-more increments it before fetching. A successful like or delete, or a
 * "com.ixvera.comment" broadcast, resets the counter to 1, clears the end-of-list state and
 * reloads through the enqueue path. The adapter created in initView must exist before any fetch
 * returns, because every success handler writes into it.
 */
package com.ixvera.setchat.ui.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.pop.CommentDetailPopupWindow;
import com.ixvera.setchat.ui.adapter.MySquareAdapter;
import com.ixvera.setchat.ui.bean.SquareBean;
import com.ixvera.setchat.utils.RefreshPageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class MySquareFragment extends LazyBaseFragments {

    /**
     * Filled by MySquareFragment_ViewBinding from the inflated layout. The refresh layout wraps
     * the list and is hidden in favour of llytNoData when page 1 comes back empty.
     */
    @BindView(R.id.srl_square)
    SmartRefreshLayout srlSquare;
    @BindView(R.id.rlv_square)
    RecyclerView rlvSquare;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * 1-based page sent by getSquareList. Load-more increments it and refresh sets it to 1, as do
     * broadcasts and successful actions. When a swipe-triggered fetch fails, it is replaced by the
     * value RefreshPageUtils.finishFailedPage returns.
     */
    private int mCurrentPage = 1;
    private MySquareAdapter mSquareAdapter;
    /**
     * Holds only the rows of the latest response, not the whole list. It is reassigned on each
     * successful fetch, and its size decides both the empty view and the end of paging.
     */
    List<SquareBean> mSquareBeans;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // With a null parent the inflated root is not attached here; the base class receives it
        // through mRootView and the return value.
        mRootView = inflater.inflate(R.layout.fragment_square, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mSquareAdapter = new MySquareAdapter();
        rlvSquare.setLayoutManager(new LinearLayoutManager(mContext));
        rlvSquare.setAdapter(mSquareAdapter);

        //==================刷新===================
        srlSquare.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starting again at page 1 makes the success handler replace the rows instead of
                // appending to them.
                mCurrentPage = 1;
                getSquareList(false);
            }
        });
        srlSquare.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request is sent. If that request errors or
                // fails, the noEnqueue handlers pass the advanced value to
                // RefreshPageUtils.finishFailedPage and store its result.
                mCurrentPage++;
                getSquareList(false);
            }
        });
        //=============点赞、评论或删除===============
        mSquareAdapter.setOnChildViewClickListener(new MySquareAdapter.OnChildViewClickListener() {
            @Override
            public void onZanClick(SquareBean squareBean) {
                // is_give == 1 marks a post the user already liked, so type 2 is sent to undo the
                // like; any other value sends type 1. Example: is_give 0 leads to
                // likeDynamic("17", 1) for post 17.
                if (squareBean.getIs_give() == 1) {
                    likeDynamic(squareBean.getId() + "", 2);
                } else {
                    likeDynamic(squareBean.getId() + "", 1);
                }
            }

            @Override
            public void onDeleteClick(SquareBean squareBean) {
                // The numeric id is sent as a string. On success the list reloads from page 1, so
                // the removed post drops out of the rows.
                deleteDynamic(squareBean.getId() + "");
            }

            @Override
            public void onCommentClick(SquareBean squareBean) {
                // The popup is shown at the bottom of the activity's decor view. This fragment
                // sets no commit callback on it, unlike the public square list.
                CommentDetailPopupWindow commentDetailPopupWindow = new CommentDetailPopupWindow(mContext, squareBean);
                commentDetailPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                commentDetailPopupWindow.showAtLocation(mContext.getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @Override
    public void initData() {
        // Any "com.ixvera.comment" broadcast triggers a full reload from page 1.
        IntentFilter intentFilter = new IntentFilter("com.ixvera.comment");
        // The receiver is registered on the host context rather than on the view, which is why
        // onDestroyView has to unregister it.
        mContext.registerReceiver(broadcastReceiver, intentFilter);
        mCurrentPage = 1;
        // Clears any earlier end-of-list state, so load-more works again after the reload.
        srlSquare.resetNoMoreData();
        getSquareList(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This must pair with the registration in initData. The platform throws
        // IllegalArgumentException when asked to unregister a receiver that is not registered.
        mContext.unregisterReceiver(broadcastReceiver);
    }

    /**
     * The field initialiser runs at construction, so the receiver exists before initData registers
     * it. Its reset matches the like and delete success paths: page 1, end-of-list cleared,
     * enqueue fetch.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mCurrentPage = 1;
            srlSquare.resetNoMoreData();
            getSquareList(true);
        }
    };

    /**
     * type is 1 to like and 2 to undo, as chosen in onZanClick. On success the server message is
     * toasted and page 1 is refetched, so like counts and is_give come from the server. onError
     * only toasts, and onFailure does nothing.
     */
    private void likeDynamic(String activity_id, int type) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SQUARE_DYNAMIC_LIKE)
                .addParam("activity_id", activity_id)
                .addParam("type", type)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        mCurrentPage = 1;
                        srlSquare.resetNoMoreData();
                        getSquareList(true);
                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    /**
     * isShowDialog selects the request path. With true, the request goes through enqueue, and
     * onError only toasts. With false, it goes through noEnqueue, and both onError and onFailure
     * let RefreshPageUtils.finishFailedPage settle the layout and return the page to keep. Both
     * success handlers render the same way.
     */
    private void getSquareList(boolean isShowDialog) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.url(NetUrlUtils.MY_SQUARE_LIST)
                .addParam("page", mCurrentPage)
                .post();
        if (isShowDialog) {
            builder
                    .build()
                    .enqueue(mContext, new BaseCallBack<String>() {
                        @Override
                        public void onSuccess(String data, String msg) {
                            int current_page = JSONUtils.getNoteIntJson(data, "current_page");
                            int last_page = JSONUtils.getNoteIntJson(data, "last_page");

                            // Parses the response's "data" array into beans. The size of this
                            // single page drives the empty view and the end-of-list flag.
                            mSquareBeans = JSONUtils.parserArray(data, "data", SquareBean.class);

                            // Page 1 stops the refresh spinner and replaces the rows, or shows
                            // llytNoData if the page is empty. Later pages stop the load-more
                            // footer and append. Example: a refresh returning 0 rows hides the
                            // list, while page 3 returning 5 rows adds them after the existing
                            // ones.
                            if (mCurrentPage == 1) {
                                srlSquare.finishRefresh();
                                if (mSquareBeans.size() == 0) {
                                    srlSquare.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                } else {
                                    srlSquare.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mSquareAdapter.setNewInstance(mSquareBeans);
                                }
                            } else {
                                srlSquare.finishLoadMore();
                                srlSquare.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mSquareAdapter.addData(mSquareBeans);
                            }
                            // An empty page marks the end of the list, which stops load-more until
                            // resetNoMoreData runs. Example: page 4 returns [], so the footer
                            // shows the end and mCurrentPage stays 4 until the next reset.
                            if (mSquareBeans.size() == 0) {
                                srlSquare.finishLoadMoreWithNoMoreData();
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            toast(message);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {

                        }
                    });
        } else {
            // The swipe refresh and load-more listeners use this path.
            builder
                    .build()
                    .noEnqueue(mContext, new BaseCallBack<String>() {
                        @Override
                        public void onSuccess(String data, String msg) {
                            int current_page = JSONUtils.getNoteIntJson(data, "current_page");
                            int last_page = JSONUtils.getNoteIntJson(data, "last_page");

                            mSquareBeans = JSONUtils.parserArray(data, "data", SquareBean.class);

                            if (mCurrentPage == 1) {
                                srlSquare.finishRefresh();
                                if (mSquareBeans.size() == 0) {
                                    srlSquare.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                } else {
                                    srlSquare.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mSquareAdapter.setNewInstance(mSquareBeans);
                                }
                            } else {
                                srlSquare.finishLoadMore();
                                srlSquare.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mSquareAdapter.addData(mSquareBeans);
                            }
                            if (mSquareBeans.size() == 0) {
                                srlSquare.finishLoadMoreWithNoMoreData();
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            toast(message);
                            // The counter takes whatever finishFailedPage returns for the failed
                            // page, after the layout has been handed over to finish its spinner.
                            mCurrentPage = RefreshPageUtils.finishFailedPage(srlSquare, mCurrentPage);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A transport failure gets the same page handling as a server error,
                            // but no toast.
                            mCurrentPage = RefreshPageUtils.finishFailedPage(srlSquare, mCurrentPage);
                        }
                    });
        }
    }


    /**
     * Sends only the post id. On success it toasts and reloads from page 1 the same way a like
     * does; errors only toast.
     */
    private void deleteDynamic(String id) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DELETE_MY_DYNAMIC)
                .addParam("activity_id", id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        mCurrentPage = 1;
                        srlSquare.resetNoMoreData();
                        getSquareList(true);
                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }
}
