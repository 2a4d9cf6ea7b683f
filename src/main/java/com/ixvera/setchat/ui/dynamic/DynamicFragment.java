/*
 * Runs the dynamics screen: a three-page pager (square, contract, mine) under a tab row, an
 * auto-scrolling banner of top messages above it, and a publish button. In the tab row, the
 * selected tab gets size 20 text and a visible indicator, and the others get size 16 and a hidden
 * one. initView builds the pages and the banner and starts the banner request. initData registers
 * the publish broadcast receiver, which onDestroyView unregisters, and creates the authentication
 * popup. Tab taps, page swipes and the broadcast all drive the same pager index, and publishing
 * may first check the user's certification status before offering the publish popup.
 */
package com.ixvera.setchat.ui.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.adapter.MainViewPagerAdapter;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.pop.AuthenticationPop;
import com.ixvera.setchat.ui.bean.AttestationBean;
import com.ixvera.setchat.ui.bean.HomeTopBean;
import com.ixvera.setchat.ui.home.OtherUserInfoActivity;
import com.ixvera.setchat.ui.mine.activity.RechargeActivity;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.ixvera.setchat.widget.NoPreloadViewPager;
import com.ixvera.setchat.widget.autorecycleview.AutoPollAdapter;
import com.ixvera.setchat.widget.autorecycleview.AutoPollRecyclerView;
import com.ixvera.setchat.widget.autorecycleview.ScrollSpeedLinearLayoutManger;
import com.ixvera.setchat.widget.pop.SubmitDynamicOrContractPopupWindow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @Description:  动态页
 */
public class DynamicFragment extends LazyBaseFragments {

    private static final String TAG = "DynamicFragment";

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_square)
    TextView tvSquare;
    @BindView(R.id.iv_square)
    ImageView ivSquare;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.iv_contract)
    ImageView ivContract;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.vp_square)
    NoPreloadViewPager vpSquare;
    @BindView(R.id.llyt_dynamic_top)
    LinearLayout llytDynamicTop;
    @BindView(R.id.rlv_dynamic_top)
    AutoPollRecyclerView rlvDynamicTop;

    /**
     * Page fragments are added to mFragmentList in index order 0, 1, 2; onPageSelected, onClick
     * and the broadcast receiver all rely on that order when they pick an index.
     */
    private SquareFragment mSquareFragment;
    private ContractFragment mContractFragment;
    private MyOrderFragment mMyOrderFragment;
    private List<LazyBaseFragments> mFragmentList = new ArrayList<>();
    private MainViewPagerAdapter mHomePagerAdapter;


    /**
     * The banner adapter is built over the initial empty list and only gets fetched entries later
     * through setData.
     */
    private AutoPollAdapter mAutoPollAdapter;//轮播
    /**
     * getHomeTopMessage replaces this list wholesale, and the banner click listener reads the
     * field at click time, so clicks resolve against the latest fetched list.
     */
    private List<HomeTopBean> homeTopBeans = new ArrayList<>();

    /**
     * Created in initData and reused by getInformation each time a rejected certification is
     * reported.
     */
    private AuthenticationPop mAuthenticationPop;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflating without a parent means the root element's own layout_ attributes from the XML
        // are not applied.
        mRootView = inflater.inflate(R.layout.frag_dynamic, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // Sizes the top spacer to the status bar height so the tab row sits below the status bar.
        viewTop.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(mContext);
        //动态ViewPager
        mSquareFragment = new SquareFragment();
        mContractFragment = new ContractFragment();
        mMyOrderFragment = new MyOrderFragment();

        mFragmentList.add(mSquareFragment);
        mFragmentList.add(mContractFragment);
        mFragmentList.add(mMyOrderFragment);

        // The adapter keeps the order in which pages were added: position 0 is mSquareFragment, 1
        // is mContractFragment and 2 is mMyOrderFragment.
        mHomePagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), mFragmentList);
        vpSquare.setAdapter(mHomePagerAdapter);

        vpSquare.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Restyles the tab row after a swipe; for example, position 1 enlarges tvContract
                // to 20 and shows only ivContract. Positions outside 0 to 2 leave the row
                // unchanged.
                if (position == 0) {
                    tvSquare.setTextSize(20);
                    ivSquare.setVisibility(View.VISIBLE);
                    tvContract.setTextSize(16);
                    ivContract.setVisibility(View.INVISIBLE);
                    tvMine.setTextSize(16);
                    ivMine.setVisibility(View.INVISIBLE);
                } else if (position == 1) {

                    tvSquare.setTextSize(16);
                    ivSquare.setVisibility(View.INVISIBLE);
                    tvContract.setTextSize(20);
                    ivContract.setVisibility(View.VISIBLE);
                    tvMine.setTextSize(16);
                    ivMine.setVisibility(View.INVISIBLE);
                } else if (position == 2) {
                    tvSquare.setTextSize(16);
                    ivSquare.setVisibility(View.INVISIBLE);
                    tvContract.setTextSize(16);
                    ivContract.setVisibility(View.INVISIBLE);
                    tvMine.setTextSize(20);
                    ivMine.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Decoding icon_home_top with these options fills options.outHeight with the decoded
        // bitmap's height, and that height becomes the banner container's height.
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_home_top, options);
        int outHeight = options.outHeight;//获取原图的高
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llytDynamicTop.getLayoutParams();
        layoutParams.height = outHeight;
        llytDynamicTop.setLayoutParams(layoutParams);

        // The manager, fixed size and animator are set up front, but the adapter is only attached
        // in getHomeTopMessage once non-empty data arrives.
        ScrollSpeedLinearLayoutManger manger = new ScrollSpeedLinearLayoutManger(mContext);
        manger.setSmoothScrollbarEnabled(true);
        manger.setAutoMeasureEnabled(true);
        rlvDynamicTop.setLayoutManager(manger);
        rlvDynamicTop.setHasFixedSize(true);
        rlvDynamicTop.setItemAnimator(new DefaultItemAnimator());
        mAutoPollAdapter = new AutoPollAdapter(mContext, homeTopBeans);
        mAutoPollAdapter.setOnItemClickListener(new AutoPollAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 类型为1的条目不响应点击
                if (position < homeTopBeans.size()) {
                    // Type 2 and type 3 both open OtherUserInfoActivity with the entry's other uid
                    // under userId; any other type except 1 opens RechargeActivity.
                    if (homeTopBeans.get(position).getType() != 1) {
                        if (homeTopBeans.get(position).getType() == 2) {
                            //聊天
                            Bundle bun = new Bundle();
                            // 目标用户id
                            bun.putInt("userId", homeTopBeans.get(position).getOther_uid());
                            MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bun);
                        } else if (homeTopBeans.get(position).getType() == 3) {
                            //关注
                            Bundle bun = new Bundle();
                            // 目标用户id
                            bun.putInt("userId", homeTopBeans.get(position).getOther_uid());
                            MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bun);
                        } else {
                            //充值
                            MyApplication.openActivity(mContext, RechargeActivity.class);
                        }
                    }
                } else {
                    // Positions at or beyond the list size come from the looping banner and are
                    // folded back with modulo; for example, with 4 entries position 9 maps to
                    // entry 1. The type handling then matches the branch above.
                    if (homeTopBeans.get(position % homeTopBeans.size()).getType() != 1) {
                        if (homeTopBeans.get(position % homeTopBeans.size()).getType() == 2) {
                            //聊天
                            Bundle bun = new Bundle();
                            // 目标用户id
                            bun.putInt("userId", homeTopBeans.get(position % homeTopBeans.size()).getOther_uid());
                            MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bun);
                        } else if (homeTopBeans.get(position % homeTopBeans.size()).getType() == 3) {
                            //关注
                            Bundle bun = new Bundle();
                            // 目标用户id
                            bun.putInt("userId", homeTopBeans.get(position % homeTopBeans.size()).getOther_uid());
                            MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bun);
                        } else {
                            //充值
                            MyApplication.openActivity(mContext, RechargeActivity.class);
                        }
                    }
                }
            }
        });

        // Runs last, after mAutoPollAdapter exists, because the success callback calls setData on
        // it.
        getHomeTopMessage();
    }

    @Override
    public void initData() {
        //动态顶部：发布动态后的通知
        IntentFilter intentFilter = new IntentFilter("com.ixvera.submit");
        // Registered on mContext here and paired with the unregister call in onDestroyView.
        mContext.registerReceiver(broadcastReceiver, intentFilter);

        //身份认证弹窗
        mAuthenticationPop = new AuthenticationPop(mContext);
    }

    /**
     * A "com.ixvera.submit" broadcast switches the pager to page 2 (my dynamics). Only the page is
     * changed here; the tab styling is not set.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //显示动态界面为：我的动态
            vpSquare.setCurrentItem(2);
        }
    };

    /**
     * @Description:  取消注册广播
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        // The empty catch absorbs that and any other exception, so the view teardown still
        // completes.
        try {
            if (broadcastReceiver != null) {
                mContext.unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取认证信息
     */
    private void getInformation() {
        // Requests the user's certification record; its status decides whether the authentication
        // popup or a pending-review toast is shown.
        BaseOkHttpClient
                .newBuilder()
                .url(NetUrlUtils.CERTIFICATION_INFORMATION)
                .json()
                .post()
                .build()
                .noEnqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Only statuses 2 and 0 are acted on; status 1 or any other value shows
                        // nothing, and neither the authentication popup nor the publish popup
                        // opens.
                        AttestationBean attestationBean = JSONUtils.jsonString2Bean(data, AttestationBean.class);
                        //状态: 0审核中 1已通过 2拒绝
                        if (attestationBean.getStatus() == 2) {
                            //身份认证弹SHOW
                            mAuthenticationPop.setContent(attestationBean);
                            // The popup is anchored on the host activity's decor view and centred
                            // over the whole window.
                            mAuthenticationPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        } else if (attestationBean.getStatus() == 0) {
                            // Status 0 only shows a toast; no popup opens.
                            toast("身份认证审核中，还不能发送动态");
                        }
                    }

                    // Errors and network failures are ignored here, so a failed check leaves the
                    // tap with no effect from this callback.
                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                });
    }

    @OnClick({R.id.tv_submit, R.id.llyt_square, R.id.llyt_contract, R.id.llyt_mine})
    public void onClick(View view) {
        // Dispatched by view id from the bound click listeners.
        switch (view.getId()) {
            //发布
            case R.id.tv_submit:
                // Only users with sex 0 are checked. If their is_cert flag is not 1, the
                // certification status is fetched instead of opening the popup; certified users
                // and all other users get the publish popup directly.
                if (LoginCheckUtils.getUserInfo().getSex() == 0) {
                    if (LoginCheckUtils.getUserInfo().getIs_cert() != 1) {
                        //未认证
                        getInformation();
                    } else {
                        showPop();
                    }
                } else {
                    showPop();
                }
                break;
            // Each tab tap restyles the row itself and then switches the page, using the same
            // styling that onPageSelected applies for that index.
            case R.id.llyt_square:
                //动态
                tvSquare.setTextSize(20);
                ivSquare.setVisibility(View.VISIBLE);
                tvContract.setTextSize(16);
                ivContract.setVisibility(View.INVISIBLE);
                tvMine.setTextSize(16);
                ivMine.setVisibility(View.INVISIBLE);
                vpSquare.setCurrentItem(0);
                break;
            case R.id.llyt_contract:
                //契约
                tvSquare.setTextSize(16);
                ivSquare.setVisibility(View.INVISIBLE);
                tvContract.setTextSize(20);
                ivContract.setVisibility(View.VISIBLE);
                tvMine.setTextSize(16);
                ivMine.setVisibility(View.INVISIBLE);
                vpSquare.setCurrentItem(1);
                break;
            case R.id.llyt_mine:
                //我的
                tvSquare.setTextSize(16);
                ivSquare.setVisibility(View.INVISIBLE);
                tvContract.setTextSize(16);
                ivContract.setVisibility(View.INVISIBLE);
                tvMine.setTextSize(20);
                ivMine.setVisibility(View.VISIBLE);
                vpSquare.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    //发布按钮：发布弹窗方法
    private void showPop() {
        SubmitDynamicOrContractPopupWindow submitDynamicOrContractPopupWindow = new SubmitDynamicOrContractPopupWindow(mContext);
        submitDynamicOrContractPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
        // mContext is used as an Activity here, since getWindow is called on it. The popup is
        // shown before its listener is set, and both callbacks dismiss it before opening the
        // chosen publish screen.
        submitDynamicOrContractPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        submitDynamicOrContractPopupWindow.setOnButtonClickListener(new SubmitDynamicOrContractPopupWindow.OnButtonClickListener() {
            @Override
            public void submitDynamic() {
                //发布动态
                submitDynamicOrContractPopupWindow.dismiss();
                MyApplication.openActivity(mContext, SubmitDynamicActivity.class);
            }

            @Override
            public void submitContract() {
                //发布契约
                submitDynamicOrContractPopupWindow.dismiss();
                MyApplication.openActivity(mContext, SubmitContractActivity.class);
            }
        });
    }

    /**
     * 首页顶部焦点获取
     */
    private void getHomeTopMessage() {
        // Posts a JSON request for the banner messages; the fragment renders them only in
        // onSuccess.
        BaseOkHttpClient
                .newBuilder()
                .url(NetUrlUtils.HOME_TOP_MESSAGE)
                .post()
                .json()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The parsed list replaces homeTopBeans. When the list is non-empty it
                        // goes to the adapter, the adapter is attached and auto-scrolling starts;
                        // otherwise the banner container is hidden.
                        homeTopBeans = JSONUtils.jsonString2Beans(data, HomeTopBean.class);
                        if (homeTopBeans.size() != 0) {
                            mAutoPollAdapter.setData(homeTopBeans);
                            rlvDynamicTop.setAdapter(mAutoPollAdapter);
                            rlvDynamicTop.start();
                            llytDynamicTop.setVisibility(View.VISIBLE);
                        } else {
                            llytDynamicTop.setVisibility(View.GONE);
                        }
                    }

                    // On error or failure the banner keeps whatever visibility it already had.
                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
