/*
 * Lists the people who visited the current user's profile, one server page at a time, with
 * pull-to-refresh and load-more. Each response either replaces the list (page 1) or is appended to
 * it (later pages). Each response also redraws a header that shows the visitor total and up to
 * three avatars. Row taps either send a follow request or open a chat or a profile screen. The
 * shared mCurrentPage field ties the refresh listeners, the request and the failure rollback
 * together.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.MyVisitAdapter;
import com.ixvera.setchat.ui.bean.MyVisitBean;
import com.ixvera.setchat.ui.home.OtherUserInfoActivity;
import com.ixvera.setchat.ui.message.ChatActivity;
import com.ixvera.setchat.utils.GlideUtils;
import com.ixvera.setchat.utils.MemberCheckUtils;
import com.ixvera.setchat.utils.RefreshPageUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class MyVisitActivity extends BaseActivity {
    @BindView(R.id.tv_look_count)
    TextView tvLookCount;
    @BindView(R.id.iv_visit_three)
    RoundedImageView ivVisitThree;
    @BindView(R.id.iv_visit_two)
    RoundedImageView ivVisitTwo;
    @BindView(R.id.iv_visit_one)
    RoundedImageView ivVisitOne;
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.rlty_visit_top)
    RelativeLayout rltyVisitTop;

    /**
     * 1-based page number sent by the next getMyVisitors call. Refresh resets it to 1 and
     * load-more increments it before requesting. The error and failure callbacks overwrite it with
     * whatever finishFailedPage returns.
     */
    private int mCurrentPage = 1;
    private MyVisitAdapter visitAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_visit;
    }

    @Override
    protected void initData() {
        initTitle("我的来访");
        // Only this first load passes true, so only it shows the blocking loading dialog; refresh
        // and load-more rely on the refresh layout's own indicator. onSuccess writes into
        // visitAdapter, so initAdapter must have run before the response is handled.
        getMyVisitors(true);
        initAdapter();
    }

    private void initAdapter() {
        visitAdapter = new MyVisitAdapter(mContext);
        rcvView.setLayoutManager(new LinearLayoutManager(mContext));
        rcvView.setAdapter(visitAdapter);

        srfLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                getMyVisitors(false);
            }
        });

        srfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request goes out, so it fetches the next
                // page: after page 1 is shown, the first load-more asks for page 2.
                mCurrentPage++;
                getMyVisitors(false);
            }
        });

        // Both views must be registered as child-click ids, or the adapter won't deliver their
        // clicks to the listener below.
        visitAdapter.addChildClickViewIds(R.id.tv_follow);
        visitAdapter.addChildClickViewIds(R.id.iv_avatar);
        visitAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_follow://关注
                    // A visitor with follow 0 gets a follow request; any other value takes the
                    // chat branch instead.
                    if (visitAdapter.getData().get(position).getFollow() == 0) {
                        followOther(visitAdapter.getData().get(position).getVisitor_uid(), position);
                    } else {
                        // Chat opens only when the membership check returns 1; for any other value
                        // this branch does nothing here.
                        int checkvalue = MemberCheckUtils.getInstance(mContext).isMemberCheck();
                        if(checkvalue==1){
                            // The nickname and avatar are stored under the same "jiliao"-prefixed
                            // key that ChatActivity receives as userId; visitor 42, for example,
                            // becomes "jiliao42".
                            MyApplication.mPreferenceProvider.setIMUserName("jiliao"+visitAdapter.getData().get(position).getVisitor_uid(),visitAdapter.getData().get(position).getUser_nickname());
                            MyApplication.mPreferenceProvider.setIMHeadImage("jiliao"+visitAdapter.getData().get(position).getVisitor_uid(),visitAdapter.getData().get(position).getHead_img());
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", "jiliao" + visitAdapter.getData().get(position).getVisitor_uid());
                            MyApplication.openActivity(mContext, ChatActivity.class, bundle);
                        }
                    }
                    break;
                case R.id.iv_avatar:
                    Bundle bundle = new Bundle();
                    // The profile screen gets the bare numeric id as an int, unlike the prefixed
                    // string used for chat.
                    bundle.putInt("userId", visitAdapter.getData().get(position).getVisitor_uid());
                    MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                    break;
            }
        });
    }


    /**
     * position is the adapter index captured at click time. On success that row's follow flag
     * becomes 1 and the whole list is redrawn, so the next tap on the same button goes to the chat
     * branch. A network failure is ignored without any message.
     */
    private void followOther(int userId, int position) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.FOLLOW_OTHER)
                .addParam("to_user_id", userId)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        toast(message);
                        visitAdapter.getData().get(position).setFollow(1);
                        visitAdapter.notifyDataSetChanged();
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
     * Sends the current mCurrentPage. Page 1 either replaces the list or swaps in the empty view;
     * later pages either append rows or mark the end of the data. dismissLoading runs on every
     * callback path, even when isShow was false.
     */
    private void getMyVisitors(boolean isShow) {
        if (isShow) {
            StyledDialogUtils.getInstance().loading(this);
        }
        BaseOkHttpClient.newBuilder()
                .addParam("page", mCurrentPage)
                .url(NetUrlUtils.MY_VISITORS)
                .post()
                .build()
                .noEnqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String message) {
                        MyVisitBean bean = JSONUtils.jsonString2Bean(response, MyVisitBean.class);
                        if (bean != null) {
                            List<MyVisitBean.DataBean> data = bean.getData();
                            // An empty first page hides the whole refresh layout and shows the
                            // no-data view. A non-empty first page restores both and replaces the
                            // adapter's list.
                            if (mCurrentPage == 1) {
                                srfLayout.finishRefresh();
                                if (data.size() == 0) {
                                    llytNoData.setVisibility(View.VISIBLE);
                                    srfLayout.setVisibility(View.GONE);
                                } else {
                                    llytNoData.setVisibility(View.GONE);
                                    srfLayout.setVisibility(View.VISIBLE);
                                    visitAdapter.setNewInstance(data);
                                }
                            } else {
                                // An empty later page ends paging through
                                // finishLoadMoreWithNoMoreData; otherwise its rows are appended
                                // after the existing ones.
                                if (data.size() == 0) {
                                    srfLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    visitAdapter.addData(data);
                                    srfLayout.finishLoadMore();
                                }
                            }
                            // The header count uses the server's total, but the avatars come from
                            // the page just received. A load-more therefore redraws them from that
                            // page's first rows, and leaves them as they were when that page is
                            // empty.
                            if (bean.getTotal() > 0) {
                                tvLookCount.setText("有" + bean.getTotal() + "人偷偷看过你，对你很感兴趣哦~");
                                if (bean.getData().size() > 0) {
                                    // Avatars fill from ivVisitThree toward ivVisitOne. With 2
                                    // rows, Three shows row 0 and Two shows row 1, while One stays
                                    // gone; with 3 or more rows, all three show.
                                    GlideUtils.loadCircleImage(mContext, bean.getData().get(0).getHead_img(), ivVisitThree);
                                    ivVisitThree.setVisibility(View.VISIBLE);
                                    ivVisitTwo.setVisibility(View.GONE);
                                    ivVisitOne.setVisibility(View.GONE);
                                    if (bean.getData().size() > 1) {
                                        GlideUtils.loadCircleImage(mContext, bean.getData().get(1).getHead_img(), ivVisitTwo);
                                        ivVisitOne.setVisibility(View.GONE);
                                        ivVisitTwo.setVisibility(View.VISIBLE);
                                        ivVisitThree.setVisibility(View.VISIBLE);
                                        if (bean.getData().size() > 2) {
                                            GlideUtils.loadCircleImage(mContext, bean.getData().get(2).getHead_img(), ivVisitOne);
                                            ivVisitOne.setVisibility(View.VISIBLE);
                                            ivVisitTwo.setVisibility(View.VISIBLE);
                                            ivVisitThree.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else {
                                // A total of 0 or less hides the whole header block, as does an
                                // unparsable response in the else below.
                                rltyVisitTop.setVisibility(View.GONE);
                            }
                        } else {
                            rltyVisitTop.setVisibility(View.GONE);
                        }
                        StyledDialogUtils.getInstance().dismissLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                        // A failed page ends its spinner; a failed later page is asked for again
                        // by the next load-more.
                        mCurrentPage = RefreshPageUtils.finishFailedPage(srfLayout, mCurrentPage);
                        StyledDialogUtils.getInstance().dismissLoading();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure gets the same page rollback and dialog dismissal as a
                        // server error, but no toast.
                        mCurrentPage = RefreshPageUtils.finishFailedPage(srfLayout, mCurrentPage);
                        StyledDialogUtils.getInstance().dismissLoading();
                    }
                });
    }
}
