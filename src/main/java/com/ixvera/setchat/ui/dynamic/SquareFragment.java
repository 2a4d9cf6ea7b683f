/*
 * Shows the public square feed in a paged list with pull-to-refresh and load-more. From each post
 * the user can follow or unfollow the author, like the post, greet the author or open a chat, read
 * comments, play a voice clip, or open the author's profile. All loading goes through
 * getSquareList with the shared counter mCurrentPage: page 1 replaces the rows, and later pages
 * append. onResume, the broadcast receiver and each successful action reset the counter to 1 and
 * refetch, and follow changes also send "com.ixvera.follow". A single MediaPlayer field lives
 * across taps, so one clip plays at a time.
 */
package com.ixvera.setchat.ui.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.pop.CommentDetailPopupWindow;
import com.ixvera.setchat.ui.adapter.SquareAdapter;
import com.ixvera.setchat.ui.bean.SquareBean;
import com.ixvera.setchat.ui.home.OtherUserInfoActivity;
import com.ixvera.setchat.ui.message.ChatActivity;
import com.ixvera.setchat.utils.MemberCheckUtils;
import com.ixvera.setchat.utils.RefreshPageUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class SquareFragment extends LazyBaseFragments {

    @BindView(R.id.srl_square)
    SmartRefreshLayout srlSquare;
    @BindView(R.id.rlv_square)
    RecyclerView rlvSquare;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * 1-based page sent by getSquareList. Load-more increments it; resume, refresh, broadcasts and
     * successful actions reset it to 1. After a failed swipe fetch, it is replaced by
     * RefreshPageUtils.finishFailedPage.
     */
    private int mCurrentPage = 1;
    private SquareAdapter mSquareAdapter;
    /**
     * Holds only the rows of the latest response. Its size decides the empty view and the
     * end-of-list state.
     */
    List<SquareBean> mSquareBeans;
    /**
     * Null when no clip is loaded. A fresh player is created for each clip and the field is nulled
     * after a stop, so the field's state tells onPlayAudio whether a tap stops or starts playback.
     */
    MediaPlayer mediaPlayer;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_square, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mSquareAdapter = new SquareAdapter();
        rlvSquare.setLayoutManager(new LinearLayoutManager(mContext));
        rlvSquare.setAdapter(mSquareAdapter);

        //==================刷新===================
        srlSquare.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                getSquareList(false);
            }
        });
        srlSquare.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request. If that request fails, the noEnqueue
                // handlers store the page returned by finishFailedPage.
                mCurrentPage++;
                getSquareList(false);
            }
        });
        // ========== 点击监听 ===============
        mSquareAdapter.setOnChildViewClickListener(new SquareAdapter.OnChildViewClickListener() {
            @Override
            public void onFollowClick(SquareBean squareBean) {
                // is_follow == 1 means the author is already followed, so the tap unfollows. Both
                // requests send the author's user_id, not the post id.
                if (squareBean.getIs_follow() == 1) {
                    cancelFollowOther(squareBean.getUser_id());
                } else {
                    followOther(squareBean.getUser_id());
                }
            }

            @Override
            public void onZanClick(SquareBean squareBean) {
                // is_give == 1 means the post is already liked, so type 2 undoes the like; any
                // other value sends type 1. Example: is_give 1 on post 9 leads to likeDynamic("9",
                // 2).
                if (squareBean.getIs_give() == 1) {
                    likeDynamic(squareBean.getId() + "", 2);
                } else {
                    likeDynamic(squareBean.getId() + "", 1);
                }
            }

            @Override
            public void onHelloClick(SquareBean squareBean) {
                // is_send == 1 means a greeting was already sent, so the tap goes toward the chat
                // instead. Any other value sends a greeting, and the reload that follows it
                // updates is_send.
                if (squareBean.getIs_send() == 1) {
                    // The chat opens only when the member check returns 1; any other result makes
                    // the tap do nothing.
                    if (MemberCheckUtils.getInstance(mContext).isMemberCheck() == 1) {
                        // Stores the author's nickname and avatar under the same chat id that goes
                        // into the bundle, "jiliao" followed by the numeric user_id. Example: user
                        // 42 gives "jiliao42".
                        MyApplication.mPreferenceProvider.setIMUserName("jiliao" + squareBean.getUser_id(), squareBean.getUser_nickname());
                        MyApplication.mPreferenceProvider.setIMHeadImage("jiliao" + squareBean.getUser_id(), squareBean.getHead_img());
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", "jiliao" + squareBean.getUser_id());
                        MyApplication.openActivity(mContext, ChatActivity.class, bundle);
                    }
                } else {
                    helloToOther(squareBean.getUser_id());
                }
            }

            @Override
            public void onCommentClick(SquareBean squareBean) {
                CommentDetailPopupWindow commentDetailPopupWindow = new CommentDetailPopupWindow(mContext, squareBean);
                commentDetailPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                commentDetailPopupWindow.showAtLocation(mContext.getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);
                // After a comment is committed or deleted, the list is reloaded from page 1.
                commentDetailPopupWindow.setOnCommitInterface(() -> {
                    mCurrentPage = 1;
                    srlSquare.resetNoMoreData();
                    getSquareList(false);
                });
            }

            @Override
            public void onPlayAudio(SquareBean squareBean) {
                // 点击语音
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    LogUtils.e("playAudio", "停止播放..............");
                    // stop followed by release frees the player. Nulling the field makes the next
                    // tap take the start branch.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } else {
                    LogUtils.e("playAudio", "开始播放..............");
                    // A clip that finished or is still preparing frees its player first.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    // Each start builds a new player, so no earlier data source or listener
                    // carries over.
                    mediaPlayer = new MediaPlayer();
                    try {
                        // The first entry of the post's getImage() array is used as the clip
                        // source.
                        mediaPlayer.setDataSource(squareBean.getImage()[0]);
                        // Prepared off this thread, as a remote source may take a while; playback
                        // starts once it is ready.
                        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        // If setting the source fails, the unprepared player stays in the field.
                        // It is not playing, so the next tap releases it and builds another.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onHeadClick(SquareBean squareBean) {
                Bundle bundle = new Bundle();
                // The profile screen receives the raw int user id, not the prefixed chat id built
                // in onHelloClick.
                bundle.putInt("userId", squareBean.getUser_id());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        // The same receiver is registered twice, once for comments and once for follow changes, so
        // either broadcast triggers the reload. A single unregisterReceiver call removes both
        // filters.
        IntentFilter intentFilter = new IntentFilter("com.ixvera.comment");
        mContext.registerReceiver(broadcastReceiver, intentFilter);
        IntentFilter intentFilter1 = new IntentFilter("com.ixvera.follow");
        mContext.registerReceiver(broadcastReceiver, intentFilter1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any exception from unregistering, such as one for a receiver that is not registered, is
        // swallowed so view teardown carries on.
        try{
            if (broadcastReceiver!=null){
                mContext.unregisterReceiver(broadcastReceiver);
            }
        }catch (Exception e){

        }

    }

    /**
     * Reloads page 1 through the enqueue path with end-of-list cleared, the same reset that every
     * successful action performs.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mCurrentPage = 1;
            srlSquare.resetNoMoreData();
            getSquareList(true);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume from page 1, which replaces the rows.
        mCurrentPage = 1;
        srlSquare.resetNoMoreData();
        getSquareList(true);
    }

    /**
     * Sends the author's user id to CANCEL_FOLLOW_OTHER. Only the success path broadcasts and
     * reloads; errors toast, and failures are ignored.
     */
    private void cancelFollowOther(int userId) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CANCEL_FOLLOW_OTHER)
                .addParam("to_user_id", userId)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        // This fragment's receiver is also registered for "com.ixvera.follow", so
                        // delivery of this broadcast can start another reload here besides the one
                        // below.
                        mContext.sendBroadcast(new Intent("com.ixvera.follow"));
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
     * On success the list reload starts first. Then the server's "content" field becomes the text
     * of a chat message addressed to "jiliao" plus the recipient id, and the chat client's chat
     * manager sends it.
     */
    private void helloToOther(int to_user_id) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.HELLO_TO_OTHER)
                .addParam("to_user_id", to_user_id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        mCurrentPage = 1;
                        srlSquare.resetNoMoreData();
                        getSquareList(true);
                        EMMessage message = EMMessage.createTxtSendMessage(JSONUtils.getNoteJson(data, "content"),
                                "jiliao" + to_user_id);
                        EMClient.getInstance().chatManager().sendMessage(message);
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
     * Renders the feed the same way as the personal list. With isShowDialog true, the request uses
     * enqueue and neither errors nor failures change anything. With false, it uses noEnqueue:
     * errors are toasted, and both errors and failures store the page returned by
     * RefreshPageUtils.finishFailedPage.
     */
    private void getSquareList(boolean isShowDialog) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.url(NetUrlUtils.SQUARE_LIST)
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

                            // Only this response's "data" array is parsed, and its size alone
                            // decides the empty view and the end of paging.
                            mSquareBeans = JSONUtils.parserArray(data, "data", SquareBean.class);

                            // Page 1 stops the refresh spinner and replaces the rows, or hides the
                            // list behind llytNoData when the page is empty. Later pages stop the
                            // load-more footer and append. Example: page 2 with 10 rows appends
                            // them after page 1's rows.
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
                            // An empty page ends paging until resetNoMoreData runs. Example:
                            // load-more to page 5 returns [], so the footer shows the end and the
                            // counter stays at 5.
                            if (mSquareBeans.size() == 0) {
                                srlSquare.finishLoadMoreWithNoMoreData();
                            }
                        }

                        @Override
                        public void onError(int code, String message) {

                        }

                        @Override
                        public void onFailure(Call call, IOException e) {

                        }
                    });
        } else {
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
                            // The same end-of-list rule as the enqueue path: any empty page,
                            // including page 1, finishes load-more with no more data.
                            if (mSquareBeans.size() == 0) {
                                srlSquare.finishLoadMoreWithNoMoreData();
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            toast(message);
                            // The counter becomes whatever finishFailedPage returns for the failed
                            // page, after the layout has been passed in to finish its spinner.
                            mCurrentPage = RefreshPageUtils.finishFailedPage(srlSquare, mCurrentPage);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            mCurrentPage = RefreshPageUtils.finishFailedPage(srlSquare, mCurrentPage);
                        }
                    });
        }
    }


    /**
     * type 1 likes and type 2 undoes a like, as chosen in onZanClick. On success the message is
     * toasted and page 1 is refetched, so counts and is_give come from the server.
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
     * The follow counterpart of cancelFollowOther. On success it toasts, broadcasts
     * "com.ixvera.follow", which this fragment's own receiver also accepts, and reloads page 1.
     * Errors only toast.
     */
    private void followOther(int userId) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.FOLLOW_OTHER)
                .addParam("to_user_id", userId)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        mContext.sendBroadcast(new Intent("com.ixvera.follow"));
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
