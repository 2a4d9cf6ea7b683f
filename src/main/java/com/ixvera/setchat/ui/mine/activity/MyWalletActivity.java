/*
 * Shows the user's wallet balance and whether a withdrawal account is bound, and routes taps to
 * the record, recharge, withdrawal and agreement screens. The balance is requested on every
 * onResume, so returning from another screen shows fresh values. Opening the withdrawal screen is
 * gated by a local agreement checkbox, isAgree, which the same tap handler toggles. The withdrawal
 * rules and agreement are fetched from the server and handed to NormalWebViewActivity for display.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.NormalWebViewActivity;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.MyDiamondBean;

import java.io.IOException;

import okhttp3.Call;

public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.tv_withdrawal_record)
    TextView tvWithdrawalRecord;
    @BindView(R.id.tv_low_money)
    TextView tvLowMoney;
    @BindView(R.id.tv_exchange_rate)
    TextView tvExchangeRate;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_diamonds)
    TextView tvDiamonds;
    @BindView(R.id.tv_income_details)
    TextView tvIncomeDetails;
    @BindView(R.id.tv_withdrawal)
    TextView tvWithdrawal;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.tv_bao_phone)
    TextView tvBaoPhone;
    @BindView(R.id.rtly_bao)
    RelativeLayout rtlyBao;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;

    /**
     * Holds the last parsed wallet response and is replaced on each successful getMyDiamond call.
     */
    private MyDiamondBean myDiamondBean;
    /**
     * Starts false for each new instance of this screen and is kept only in memory, so the box
     * must be ticked again whenever the activity is created anew.
     */
    private boolean isAgree = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initData() {
        initTitle("钱包");
        // Only sets the text here; taps on this title are handled by the right_title case in
        // onViewClicked.
        rightTitle.setText("提现规则");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called from onResume rather than initData, so the balance reloads whenever the screen
        // comes to the foreground, including the first time it is shown.
        getMyDiamond();
    }

    /**
     * One handler serves all nine ids in the annotation, and each of them must exist in the layout
     * for the click binding to succeed.
     */
    @OnClick({R.id.tv_withdrawal_record, R.id.tv_income_details, R.id.tv_withdrawal, R.id.right_title, R.id.rtly_bao, R.id.iv_agree, R.id.tv_wallet_agreement, R.id.tv_recharge, R.id.tv_pay_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_withdrawal_record:
                MyApplication.openActivity(mContext, WithdrawalRecordActivity.class);
                break;
            case R.id.tv_income_details:
                MyApplication.openActivity(mContext, MoneyListActivity.class);
                break;
            case R.id.tv_withdrawal:
                // The withdrawal screen opens only after the agreement box is ticked; otherwise a
                // toast asks the user to agree and nothing opens.
                if (!isAgree) {
                    toast("请同意用户提现协议");
                    return;
                }
                MyApplication.openActivity(mContext, WithdrawalActivity.class);
                break;
            case R.id.right_title:
                getWithdrawalRules();
                break;
            case R.id.rtly_bao:
                BaoActivity.open(mContext, 1);
                break;
            case R.id.iv_agree:
                // Each tap flips the flag and swaps the icon to match, which keeps the icon and
                // isAgree in step.
                isAgree = !isAgree;
                if (isAgree) {
                    ivAgree.setImageResource(R.mipmap.login_select);
                } else {
                    ivAgree.setImageResource(R.mipmap.login_no_select);
                }
                break;
            case R.id.tv_pay_details:
                MyApplication.openActivity(mContext, GoldRecordeActivity.class);
                break;
            case R.id.tv_wallet_agreement:
                getWithDrawAgreement("withdraw_agreement");
                break;
            case R.id.tv_recharge:
                MyApplication.openActivity(mContext, RechargeActivity.class);
                break;
        }
    }

    /**
     * name selects which agreement the server returns. The result string is passed under the "url"
     * key with isHtmlText set to true. Both error callbacks are empty, so a failed tap gives no
     * feedback.
     */
    private void getWithDrawAgreement(String name) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ALL_AGREEMENT)
                .addParam("name", name)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", result);
                        bundle.putBoolean("isHtmlText", true);
                        bundle.putString("title", "用户提现协议");
                        MyApplication.openActivity(mContext, NormalWebViewActivity.class, bundle);
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    /**
     * Uses the same display path as the agreement but sends no parameters. Its error and failure
     * callbacks are likewise empty.
     */
    private void getWithdrawalRules() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.WITHDRAWAL_RULES)
                .json()
                .post()
                .build()
                .noEnqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", result);
                        bundle.putBoolean("isHtmlText", true);
                        bundle.putString("title", "提现规则");
                        MyApplication.openActivity(mContext, NormalWebViewActivity.class, bundle);
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    private void getMyDiamond() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_DIAMOND)
                .json()
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        myDiamondBean = JSONUtils.jsonString2Bean(data, MyDiamondBean.class);
                        tvMoney.setText(myDiamondBean.getUser_money());
                        // The account counts as bound when either account or wx_account is
                        // non-empty. Only when both are empty is it shown as unbound in
                        // color_666666; otherwise it appears in main_color.
                        tvBaoPhone.setText(TextUtils.isEmpty(myDiamondBean.getAccount()) && TextUtils.isEmpty(myDiamondBean.getWx_account()) ? "未绑定" : "已绑定");
                        tvBaoPhone.setTextColor(TextUtils.isEmpty(myDiamondBean.getAccount()) && TextUtils.isEmpty(myDiamondBean.getWx_account()) ? getResources().getColor(R.color.color_666666) : getResources().getColor(R.color.main_color));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Server errors are shown as a toast; network failures are ignored,
                        // leaving the previous values on screen.
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }
}
