/*
 * Builds the home screen: a tab strip above a pager of child lists, plus an auto-scrolling banner
 * filled from the server. initView picks the pages from the user's sex value and wires page swipes
 * to restyle the tab strip. It then sizes the banner area to a drawable, sets up the banner
 * adapter and calls getHomeTopMessage. Tab taps in onClick restyle the strip and move the pager,
 * while banner taps read the shared homeTopBeans list to open a profile or the recharge screen.
 * The page order in mFragmentList sets the index each tab maps to, so the tab styling, the click
 * handler and the list must agree.
 */
package com.ixvera.setchat.ui.home;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.adapter.MainViewPagerAdapter;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.HomeTopBean;
import com.ixvera.setchat.ui.mine.activity.RechargeActivity;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.ixvera.setchat.widget.NoPreloadViewPager;
import com.ixvera.setchat.widget.autorecycleview.AutoPollAdapter;
import com.ixvera.setchat.widget.autorecycleview.AutoPollRecyclerView;
import com.ixvera.setchat.widget.autorecycleview.ScrollSpeedLinearLayoutManger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 首页
 */
public class HomeFragment extends LazyBaseFragments {
    private static final String TAG = "HomeFragment";
    /**
     * The view fields below are assigned by HomeFragment_ViewBinding from these layout ids, and
     * they are null before binding and after unbind.
     */
    @BindView(R.id.llyt_home_top)
    LinearLayout llytHomeTop;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.tv_near)
    TextView tvNear;
    @BindView(R.id.iv_near)
    ImageView ivNear;
    @BindView(R.id.tv_tycoon)
    TextView tvTycoon;
    @BindView(R.id.iv_tycoon)
    ImageView ivTycoon;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.vp_home)
    NoPreloadViewPager vpHome;
    @BindView(R.id.rlv_home_top)
    AutoPollRecyclerView rlvHomeTop;
    /**
     * Set to GONE when the user's sex value is 0, which also takes its tab out of the click path.
     */
    @BindView(R.id.llyt_tycoon)
    LinearLayout llytTycoon;

    private RecommendForManFragment mRecommendForManFragment;
    private RecommendFragment mRecommendFragment;
    private NearFragment mNearFragment;
    private TycoonFragment mTycoonFragment;
    private FollowFragment mFollowFragment;
    private MainViewPagerAdapter mHomePagerAdapter;
    /**
     * Page order for the pager: three pages when sex is 0 (recommend, near, follow), four
     * otherwise (recommend-for-man, near, tycoon, follow); follow is always last.
     */
    private List<LazyBaseFragments> mFragmentList=new ArrayList<>();
    /**
     * Shared by the banner adapter and its click listener; getHomeTopMessage replaces this
     * reference with the parsed server list.
     */
    private List<HomeTopBean> homeTopBeans=new ArrayList<>();

    /**
     * Created in initView, but only attached to rlvHomeTop once the server returns a non-empty
     * list.
     */
    private AutoPollAdapter mAutoPollAdapter;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated with no parent; the layout is kept in mRootView for the base fragment.
        mRootView = inflater.inflate(R.layout.frag_home, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mRecommendForManFragment = new RecommendForManFragment();
        mRecommendFragment = new RecommendFragment();
        mNearFragment = new NearFragment();
        mTycoonFragment = new TycoonFragment();
        mFollowFragment = new FollowFragment();
        // Both the page list and the tab strip depend on this value, so the same sex check is
        // repeated in onPageSelected for position 2.
        if (LoginCheckUtils.getUserInfo().getSex() == 0) {
            llytTycoon.setVisibility(View.GONE);
            mFragmentList.add(mRecommendFragment);
        }else{
            // In the four-page layout this tab keeps its container but is relabelled.
            tvTycoon.setText("好友");
            mFragmentList.add(mRecommendForManFragment);
        }
        mFragmentList.add(mNearFragment);
        // Adds the extra page only in the four-page layout, placing it at index 2 between near and
        // follow.
        if (LoginCheckUtils.getUserInfo().getSex()!=0) {
            mFragmentList.add(mTycoonFragment);
        }
        mFragmentList.add(mFollowFragment);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mHomePagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), mFragmentList);
        vpHome.setAdapter(mHomePagerAdapter);
        vpHome.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets 20-size white text and a visible indicator, and every
                // other tab gets 16-size alpha_white text with its indicator INVISIBLE, so the
                // strip keeps its layout.
                if (position==0){
                    tvRecommend.setTextSize(20);
                    ivRecommend.setVisibility(View.VISIBLE);
                    tvRecommend.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvNear.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvNear.setTextSize(16);
                    ivNear.setVisibility(View.INVISIBLE);
                    tvTycoon.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvTycoon.setTextSize(16);
                    ivTycoon.setVisibility(View.INVISIBLE);
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvFollow.setTextSize(16);
                    ivFollow.setVisibility(View.INVISIBLE);
                }else if (position==1){
                    tvRecommend.setTextSize(16);
                    ivRecommend.setVisibility(View.INVISIBLE);
                    tvRecommend.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvNear.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvNear.setTextSize(20);
                    ivNear.setVisibility(View.VISIBLE);
                    tvTycoon.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvTycoon.setTextSize(16);
                    ivTycoon.setVisibility(View.INVISIBLE);
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvFollow.setTextSize(16);
                    ivFollow.setVisibility(View.INVISIBLE);
                }else if (position==2){
                    // Index 2 means different pages: follow in the three-page layout, tycoon in
                    // the four-page one.
                    if (LoginCheckUtils.getUserInfo().getSex()==0) {
                        tvRecommend.setTextSize(16);
                        ivRecommend.setVisibility(View.INVISIBLE);
                        tvRecommend.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                        tvNear.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                        tvNear.setTextSize(16);
                        ivNear.setVisibility(View.INVISIBLE);
                        tvTycoon.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                        tvTycoon.setTextSize(16);
                        ivTycoon.setVisibility(View.INVISIBLE);
                        tvFollow.setTextColor(mContext.getResources().getColor(R.color.white));
                        tvFollow.setTextSize(20);
                        ivFollow.setVisibility(View.VISIBLE);
                    }else{
                        tvRecommend.setTextSize(16);
                        ivRecommend.setVisibility(View.INVISIBLE);
                        tvRecommend.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                        tvNear.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                        tvNear.setTextSize(16);
                        ivNear.setVisibility(View.INVISIBLE);
                        tvTycoon.setTextColor(mContext.getResources().getColor(R.color.white));
                        tvTycoon.setTextSize(20);
                        ivTycoon.setVisibility(View.VISIBLE);
                        tvFollow.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                        tvFollow.setTextSize(16);
                        ivFollow.setVisibility(View.INVISIBLE);
                    }

                }else if (position==3){
                    // Only reachable in the four-page layout, where follow sits at index 3.
                    tvRecommend.setTextSize(16);
                    ivRecommend.setVisibility(View.INVISIBLE);
                    tvRecommend.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvNear.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvNear.setTextSize(16);
                    ivNear.setVisibility(View.INVISIBLE);
                    tvTycoon.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvTycoon.setTextSize(16);
                    ivTycoon.setVisibility(View.INVISIBLE);
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvFollow.setTextSize(20);
                    ivFollow.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        /**计算图片高度*/
        BitmapFactory.Options options=new BitmapFactory.Options();
        // Only the decoded height is kept; outHeight holds the drawable's pixel height after
        // resource density scaling.
        BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_home_top,options);
        int imageHeight = options.outHeight;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llytHomeTop.getLayoutParams();
        // The banner container takes the drawable's height so the banner area matches that image.
        layoutParams.height=imageHeight;
        llytHomeTop.setLayoutParams(layoutParams);
        /**初始化首页banner*/
        ScrollSpeedLinearLayoutManger linearLayoutManager = new ScrollSpeedLinearLayoutManger(mContext);
        // A ScrollSpeedLinearLayoutManger is set up here and used for the auto-polling banner
        // list.
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rlvHomeTop.setLayoutManager(linearLayoutManager);
        rlvHomeTop.setHasFixedSize(true);
        rlvHomeTop.setItemAnimator(new DefaultItemAnimator());
        // Starts with the empty list; real data is pushed in later by getHomeTopMessage.
        mAutoPollAdapter = new AutoPollAdapter(mContext,homeTopBeans);
        mAutoPollAdapter.setOnItemClickListener(new AutoPollAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions inside the list are used directly. Type 1 does nothing, types 2 and 3
                // open a profile, and any other type opens recharge.
                if (position<homeTopBeans.size()){
                    if (homeTopBeans.get(position).getType()==1){
                        // type 1 items are not clickable
                    }else if (homeTopBeans.get(position).getType()==2) {
                        Bundle bundle = new Bundle();
                        // The profile screen receives the item's other_uid under the key "userId".
                        bundle.putInt("userId", homeTopBeans.get(position).getOther_uid());
                        MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                    }else if (homeTopBeans.get(position).getType()==3) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", homeTopBeans.get(position).getOther_uid());
                        MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                    }else{//充值
                        MyApplication.openActivity(mContext, RechargeActivity.class);
                    }
                }else{
                    // Positions past the end are wrapped with modulo; with 3 items, position 7
                    // maps to 7 % 3 = 1.
                    if (homeTopBeans.get(position%homeTopBeans.size()).getType()==1){
                        // type 1 items are not clickable
                    }else if (homeTopBeans.get(position%homeTopBeans.size()).getType()==2) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", homeTopBeans.get(position%homeTopBeans.size()).getOther_uid());
                        MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                    }else if (homeTopBeans.get(position%homeTopBeans.size()).getType()==3) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", homeTopBeans.get(position%homeTopBeans.size()).getOther_uid());
                        MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                    }else{
                        MyApplication.openActivity(mContext, RechargeActivity.class);
                    }
                }
            }
        });

        // Called last, after the adapter and its click listener exist, because the success
        // callback uses mAutoPollAdapter.
        getHomeTopMessage();

    }
    @Override
    public void initData() {
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Each tab tap applies the same styling rules as onPageSelected and then moves the pager;
     * iv_sign opens the sign screen instead.
     */
    @OnClick({R.id.llyt_follow, R.id.llyt_tycoon, R.id.llyt_near, R.id.llyt_recommend,R.id.iv_sign})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llyt_recommend:
                tvRecommend.setTextSize(20);
                ivRecommend.setVisibility(View.VISIBLE);
                tvRecommend.setTextColor(mContext.getResources().getColor(R.color.white));
                tvNear.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvNear.setTextSize(16);
                ivNear.setVisibility(View.INVISIBLE);
                tvTycoon.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvTycoon.setTextSize(16);
                ivTycoon.setVisibility(View.INVISIBLE);
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvFollow.setTextSize(16);
                ivFollow.setVisibility(View.INVISIBLE);
                // Recommend is index 0 in both page layouts.
                vpHome.setCurrentItem(0);
                break;
            case R.id.llyt_near:
                tvRecommend.setTextSize(16);
                ivRecommend.setVisibility(View.INVISIBLE);
                tvRecommend.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvNear.setTextColor(mContext.getResources().getColor(R.color.white));
                tvNear.setTextSize(20);
                ivNear.setVisibility(View.VISIBLE);
                tvTycoon.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvTycoon.setTextSize(16);
                ivTycoon.setVisibility(View.INVISIBLE);
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvFollow.setTextSize(16);
                ivFollow.setVisibility(View.INVISIBLE);
                // Near is index 1 in both page layouts.
                vpHome.setCurrentItem(1);
                break;
            case R.id.llyt_tycoon:
                tvRecommend.setTextSize(16);
                ivRecommend.setVisibility(View.INVISIBLE);
                tvRecommend.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvNear.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvNear.setTextSize(16);
                ivNear.setVisibility(View.INVISIBLE);
                tvTycoon.setTextColor(mContext.getResources().getColor(R.color.white));
                tvTycoon.setTextSize(20);
                ivTycoon.setVisibility(View.VISIBLE);
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvFollow.setTextSize(16);
                ivFollow.setVisibility(View.INVISIBLE);
                // Index 2 is the tycoon page only in the four-page layout, and this tab is GONE in
                // the three-page layout, so it is not tapped there.
                vpHome.setCurrentItem(2);
                break;
            case R.id.llyt_follow:
                tvRecommend.setTextSize(16);
                ivRecommend.setVisibility(View.INVISIBLE);
                tvRecommend.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvNear.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvNear.setTextSize(16);
                ivNear.setVisibility(View.INVISIBLE);
                tvTycoon.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvTycoon.setTextSize(16);
                ivTycoon.setVisibility(View.INVISIBLE);
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.white));
                tvFollow.setTextSize(20);
                ivFollow.setVisibility(View.VISIBLE);
                // Using the last index reaches follow in either layout: 2 with three pages, 3 with
                // four.
                vpHome.setCurrentItem(mFragmentList.size() - 1);
                break;
                case R.id.iv_sign:
                    // Opens the sign screen without changing the tab strip or the pager.
                    MyApplication.openActivity(mContext, SignActivity.class);
                break;

        }
    }
    /**获取首页顶部数据*/
    private  void  getHomeTopMessage(){
        // Posts a JSON request for the banner items, and the callback runs against mContext.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.HOME_TOP_MESSAGE)
                .post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onError(int code, String msg) {
                // Server-reported errors are shown as a toast, and the banner stays as it was.
                toast(msg);
            }
            // Transport failures are ignored, leaving the banner container in its current state.
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onSuccess(String data, String msg) {
                LogUtils.e("ccccccccc",data);
                // Replaces the field reference, so the click listener from then on reads the new
                // list, while the adapter gets it through setData.
                homeTopBeans= JSONUtils.jsonString2Beans(data,HomeTopBean.class);
                // An empty result hides the whole top container instead of showing an empty
                // banner.
                if (homeTopBeans.size()!=0){
                    mAutoPollAdapter.setData(homeTopBeans);
                    // The adapter is attached only here, so the recycler has no adapter until data
                    // arrives.
                    rlvHomeTop.setAdapter(mAutoPollAdapter);
                    // Starts the automatic scrolling after data and adapter are in place.
                    rlvHomeTop.start();
                    llytHomeTop.setVisibility(View.VISIBLE);
                }else{
                    llytHomeTop.setVisibility(View.GONE);
                }

            }
        });

    }
}
