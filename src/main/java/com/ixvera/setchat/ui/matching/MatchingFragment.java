/*
 * Shows the user's matching earnings and gates entry to the matching screen. initData creates the
 * certification popup, requests page 1 of income records and sets up the list. The income response
 * sets the total amount and order count, refills the record list and shows either the list or a
 * no-data placeholder. The money button opens MatchingNanActivity only when the stored user's
 * is_cert is 1. Otherwise it fetches certification details and shows them in the popup, centred on
 * the screen.
 */
package com.ixvera.setchat.ui.matching;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.pop.AuthenticationPop;
import com.ixvera.setchat.ui.adapter.MatchNvAdapter;
import com.ixvera.setchat.ui.bean.AttestationBean;
import com.ixvera.setchat.ui.bean.MatchNvMoneyBean;
import com.ixvera.setchat.utils.LoginCheckUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 配对
 */

public class MatchingFragment extends LazyBaseFragments {


    @BindView(R.id.tv_match_nv_orders)
    TextView tvMatchNvOrders;
    @BindView(R.id.tv_match_nv_money)
    TextView tvMatchNvMoney;
    @BindView(R.id.btn_match_money)
    Button btnMatchMoney;
    @BindView(R.id.rlv_matching_money)
    RecyclerView rlvMatchingMoney;
    @BindView(R.id.tv_match_title)
    TextView tvMatchTitle;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    /**
     * Cleared at the start of each income request, filled from the response, and then passed to
     * the adapter itself.
     */
    private List<MatchNvMoneyBean.DataBean> moneyList = new ArrayList<>();
    /**
     * Sent as the page parameter; nothing in this class changes it, so every request asks for page
     * 1, with 10 rows per page.
     */
    private int page = 1;
    private MatchNvAdapter matchNvAdapter;
    /**
     * Created once in initData and reused each time the certification details are shown.
     */
    private AuthenticationPop mAuthenticationPop;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated without a parent view; mRootView is kept by the base fragment.
        mRootView = inflater.inflate(R.layout.frag_matching, null);
        return mRootView;
    }

    @Override
    public void initData() {
        mAuthenticationPop = new AuthenticationPop(mContext);
        getMatchingIncome();
        initAdapter();
    }

    private void initAdapter() {
        matchNvAdapter = new MatchNvAdapter();
        rlvMatchingMoney.setLayoutManager(new LinearLayoutManager(mContext));
        rlvMatchingMoney.setAdapter(matchNvAdapter);
    }

    @Override
    public void initView() {
    }

    @OnClick({R.id.btn_match_money})
    public void click() {
        // Any value other than 1, such as 0 or 2, leads to the certification lookup instead of
        // opening the matching screen.
        if (LoginCheckUtils.getUserInfo().getIs_cert() != 1) {
            getInformation();
        }else {
            MyApplication.openActivity(mContext, MatchingNanActivity.class);
        }
    }

    /**
     * 获取认证信息
     */
    private void getInformation() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CERTIFICATION_INFORMATION).json().post().build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The response is parsed into a bean and loaded into the popup before the popup is
                // shown, so it opens with the new content.
                AttestationBean attestationBean = JSONUtils.jsonString2Bean(data, AttestationBean.class);
                mAuthenticationPop.setContent(attestationBean);

                // Anchored to the activity's decor view with no x or y offset, so it sits in the
                // middle of the window.
                mAuthenticationPop.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }

            @Override
            public void onError(int code, String msg) {
                // The server's message is shown as a toast; a transport failure below is ignored
                // without any message to the user.
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    private void getMatchingIncome() {
        // Emptied before the request is sent, so new results replace the old rows rather than
        // being added after them; the list stays empty until the response arrives.
        moneyList.clear();
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.MATCHING_INCOME)
                .addParam("page", page)
                .addParam("limit", 10)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // For a response with total_amount 150 and total 3, the two text views
                        // show "150" and "3"; adding "" turns each int into text.
                        int totalAmount = JSONUtils.getNoteIntJson(data, "total_amount");
                        int total = JSONUtils.getNoteIntJson(data, "total");
                        tvMatchNvMoney.setText(totalAmount + "");
                        tvMatchNvOrders.setText(total + "");
                        List<MatchNvMoneyBean.DataBean> dataBeanList = JSONUtils.parserArray(data, "data", MatchNvMoneyBean.DataBean.class);
                        moneyList.addAll(dataBeanList);
                        // If the response has no rows, the placeholder is shown and the list is
                        // hidden; if it has at least one row, the reverse.
                        if (moneyList.size()==0){
                            llytNoData.setVisibility(View.VISIBLE);
                            rlvMatchingMoney.setVisibility(View.GONE);
                        }else {
                            llytNoData.setVisibility(View.GONE);
                            rlvMatchingMoney.setVisibility(View.VISIBLE);
                        }
                        // The adapter is given moneyList itself, not a copy made here.
                        matchNvAdapter.setNewInstance(moneyList);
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
}
