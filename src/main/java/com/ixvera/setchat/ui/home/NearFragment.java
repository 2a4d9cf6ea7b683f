/*
 * Loads a paged list of users from HOME_LIST into a RecyclerView, switches between that list and a
 * no-data layout, and sends row, message and follow taps on to other screens or requests.
 * mCurrentPage is the state all of these share. Refresh, onResume and the broadcast receiver set
 * it to 1, load-more raises it before the request, and a failed noEnqueue request lowers it again
 * when it is above 1. The success handlers read it to decide between replacing and appending rows.
 * NearFragment_ViewBinding fills the view fields, initView attaches the listeners, and initData
 * registers a receiver that onDestroyView must unregister.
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
import com.ixvera.setchat.ui.adapter.NearAdapter;
import com.ixvera.setchat.ui.bean.HomeUserInfoBean;
import com.ixvera.setchat.ui.message.ChatActivity;
import com.ixvera.setchat.utils.MemberCheckUtils;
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
 * Lists nearby users with pull-to-refresh and load-more paging. The list always restarts at page 1
 * on resume and whenever a "com.ixvera.follow" broadcast arrives.
 */
public class NearFragment extends LazyBaseFragments {


    /**
     * Hidden as a whole, together with the list inside it, whenever page 1 comes back empty or
     * without a "data" array. llytNoData is shown in its place.
     */
    @BindView(R.id.srl_near)
    SmartRefreshLayout srlNear;
    @BindView(R.id.rlv_near)
    RecyclerView rlvNear;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * Created in initView. A page-1 answer replaces its rows with setNewInstance, and any later
     * page appends with addData.
     */
    private NearAdapter mNearAdapter;
    /**
     * Sent as the "page" parameter and never below 1. Example: at page 3, a load-more sends 4; if
     * that request fails, stepBackFailedPage returns it to 3, so the next load-more asks for 4
     * again.
     */
    private int mCurrentPage = 1;
    /**
     * Holds only the most recently parsed page, not the whole list the adapter shows, and is null
     * when parsing finds no "data" array.
     */
    List<HomeUserInfoBean> mHomeUserInfoBeans;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated without a parent view, and the result is also kept in mRootView.
        mRootView = inflater.inflate(R.layout.fragment_near, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // The adapter must exist before the item, follow and message listeners below are attached
        // to it.
        mNearAdapter = new NearAdapter();
        rlvNear.setLayoutManager(new LinearLayoutManager(mContext));
        rlvNear.setAdapter(mNearAdapter);

        srlNear.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is told to close after 500 ms before the request is sent, so it
                // closes whatever the answer is. The reload then goes through the noEnqueue path.
                mCurrentPage = 1;
                srlNear.finishRefresh(500);
                getNearList(false);
            }
        });

        srlNear.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request so that the "page" parameter carries the
                // next page. A failure on the noEnqueue path undoes the step.
                mCurrentPage = mCurrentPage + 1;
                srlNear.finishLoadMore(500);
                getNearList(false);
            }
        });

        mNearAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The bean comes from the adapter's current data at the tapped position. The user
                // id travels as an int under "userId".
                HomeUserInfoBean bean = (HomeUserInfoBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", bean.getId());
                // Always true from this screen, whatever state the tapped user has.
                bundle.putBoolean("curOnline", true);
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);

            }
        });

        mNearAdapter.setOnFollowOrSendMessageListener(new NearAdapter.OnFollowOrSendMessageListener() {
            @Override
            public void onSendMessage(HomeUserInfoBean userInfoBean) {
                // The peer's nickname and head image are stored under the same key that is passed
                // to ChatActivity as "userId". Example: user id 42 gives "jiliao42". Here
                // "onLineState" evaluates to true, because it repeats the check that was just
                // passed.
                if ("1".equals(MyApplication.mPreferenceProvider.getOnlineState())) {
                    MyApplication.mPreferenceProvider.setIMUserName("jiliao" + userInfoBean.getId(), userInfoBean.getUser_nickname());
                    MyApplication.mPreferenceProvider.setIMHeadImage("jiliao" + userInfoBean.getId(), userInfoBean.getHead_img());
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", "jiliao" + userInfoBean.getId());
                    bundle.putBoolean("onLineState", "1".equals(MyApplication.mPreferenceProvider.getOnlineState()));
                    MyApplication.openActivity(mContext, ChatActivity.class, bundle);

                }else {
                    // When the online state is not "1", the chat opens only if isMemberCheck
                    // returns 1, and without the "onLineState" extra. Any other value does
                    // nothing, and no message is shown.
                    if (MemberCheckUtils.getInstance(mContext).isMemberCheck() == 1){
                        MyApplication.mPreferenceProvider.setIMUserName("jiliao" + userInfoBean.getId(), userInfoBean.getUser_nickname());
                        MyApplication.mPreferenceProvider.setIMHeadImage("jiliao" + userInfoBean.getId(), userInfoBean.getHead_img());
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", "jiliao" + userInfoBean.getId());
                        MyApplication.openActivity(mContext, ChatActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onFollow(HomeUserInfoBean userInfoBean, int position) {
                // The request keeps its own row, so quick taps on other rows or a reload before
                // the answer do not change which row it flips.
                followOther(userInfoBean);
            }
        });
    }

    @Override
    public void initData() {
        // Registers the receiver for "com.ixvera.follow" broadcasts; each one reloads the list
        // from page 1.
        IntentFilter intentFilter = new IntentFilter("com.ixvera.follow");
        // Registered on mContext, so it must be unregistered on the same context; onDestroyView
        // does that.
        mContext.registerReceiver(broadcastReceiver,intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Done before super so the receiver cannot reload into a view that is being torn down.
        mContext.unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting both the page and the no-more-data flag lets load-more work again after an
        // earlier page ended the list. The reload uses the enqueue path.
        mCurrentPage = 1;
        srlNear.resetNoMoreData();
        getNearList(true);
    }

    /**
     * When isShowDialog is true, the request uses enqueue. When it is false, the request uses
     * noEnqueue and errors are toasted. Both paths toggle the whole srlNear on empty results.
     */
    private void getNearList(boolean isShowDialog) {
        // "status" is always 1. Only "page" changes between calls.
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.url(NetUrlUtils.HOME_LIST)
                .addParam("status", 1)
                .addParam("page", mCurrentPage)
                .post();
        if (isShowDialog) {
            // On this path onError and onFailure do nothing: no toast is shown and mCurrentPage is
            // not stepped back.
            builder.build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onSuccess(String json, String msg) {
                    mHomeUserInfoBeans = JSONUtils.parserArray(json, "data", HomeUserInfoBean.class);
                    // A missing "data" array ends the list; only on the first page does it show the
                    // empty view.
                    if (mHomeUserInfoBeans == null) {
                        srlNear.finishLoadMoreWithNoMoreData();
                        if (mCurrentPage == 1) {
                            srlNear.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Page 1 replaces the adapter's rows, or shows the empty view if the page
                        // has no items. Later pages append, so earlier rows stay.
                        if (mCurrentPage == 1) {
                            if (mHomeUserInfoBeans.size() == 0) {
                                srlNear.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlNear.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mNearAdapter.setNewInstance(mHomeUserInfoBeans);
                            }
                        } else {
                            srlNear.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mNearAdapter.addData(mHomeUserInfoBeans);
                        }

                        // An empty page also ends paging. Example: page 2 returns 0 items, so the
                        // list keeps page 1's rows and load-more stops. A page with any rows
                        // leaves load-more on.
                        if (mHomeUserInfoBeans.size() == 0) {
                            srlNear.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {

                }
            });
        } else {
            builder.build().noEnqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onError(int code, String msg) {
                    toast(msg);
                    // The server's message is toasted, then the page is stepped back, so a failed
                    // load-more is not skipped.
                    stepBackFailedPage();
                }

                @Override
                public void onSuccess(String json, String msg) {
                    JSONUtils.getNoteIntJson(json, "current_page");
                    JSONUtils.getNoteIntJson(json, "last_page");
                    mHomeUserInfoBeans = JSONUtils.parserArray(json, "data", HomeUserInfoBean.class);
                    // Same rules as the dialog path.
                    if (mHomeUserInfoBeans == null) {
                        srlNear.finishLoadMoreWithNoMoreData();
                        if (mCurrentPage == 1) {
                            srlNear.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mCurrentPage == 1) {
                            if (mHomeUserInfoBeans.size() == 0) {
                                srlNear.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlNear.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mNearAdapter.setNewInstance(mHomeUserInfoBeans);
                            }
                        } else {
                            srlNear.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mNearAdapter.addData(mHomeUserInfoBeans);
                        }

                        if (mHomeUserInfoBeans.size() == 0) {
                            srlNear.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure steps the page back as well, but shows no toast.
                    stepBackFailedPage();
                }
            });
        }
    }

    /**
     * A failed load-more is asked for again by the next one. The spinners close on their own.
     */
    private void stepBackFailedPage() {
        // Page 1 is never lowered. Example: a failed refresh at page 1 stays at 1, and a failed
        // load-more of page 4 goes back to 3.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    /**
     * 关注/取关
     */
    private void followOther(HomeUserInfoBean homeUserInfoBean) {
        // Sends only the target user's id. Whether the call follows or unfollows is decided by the
        // server, and the answer's message is toasted.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.FOLLOW_OTHER)
                .addParam("to_user_id", homeUserInfoBean.getId())
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onSuccess(String json, String msg) {
                        toast(msg);
                        // The server is not asked again. The local flag flips: "0" becomes "1",
                        // and any other value becomes "0". Only that row is redrawn, if the list
                        // still holds it.
                        homeUserInfoBean.setIs_follow("0".equals(homeUserInfoBean.getIs_follow()) ? "1" : "0");
                        // The bean is looked up in the adapter's current data. A lookup that
                        // misses returns -1, and then nothing is redrawn.
                        int position = mNearAdapter.getData().indexOf(homeUserInfoBean);
                        if (position >= 0) {
                            mNearAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });

    }

    /**
     * Created with the fragment, before initData registers it. Each broadcast does the same reset
     * as onResume, so the list reloads from page 1 with load-more enabled again.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mCurrentPage = 1;
            srlNear.resetNoMoreData();
            getNearList(true);
        }
    };


}
