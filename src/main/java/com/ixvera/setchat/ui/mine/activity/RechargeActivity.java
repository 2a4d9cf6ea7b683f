/*
 * Recharge screen: loads the recharge options into a three-column grid, lets the user pick one
 * option and WeChat Pay or Alipay, then pays. The pay button calls goRecharge, which posts an
 * order and gets back an order number. goPayment sends that number to the chosen provider's
 * endpoint and hands the reply to wxPay or alipay. Alipay's result comes back into this class on a
 * worker thread. WeChat's result is not awaited here; payResultListener is registered on
 * PayListenerUtils for the whole life of the activity. Either path opens RechargeSuccessActivity
 * on success and finishes.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.RechargeAdapter;
import com.ixvera.setchat.ui.bean.MemberBean;
import com.ixvera.setchat.ui.bean.RechargeBean;
import com.ixvera.setchat.ui.bean.WxPayBean;
import com.ixvera.setchat.utils.PayListenerUtils;
import com.ixvera.setchat.utils.PayResultListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings("ALL")
public class RechargeActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_bao)
    ImageView ivBao;
    @BindView(R.id.btn_withdrawal)
    Button btnWithdrawal;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.view_line)
    View viewLine;
    private RechargeAdapter adapter;
    /**
     * The list the adapter is given after the rules load, so the adapter and this field refer to
     * the same list.
     */
    private List<MemberBean> beanList = new ArrayList<>();
    /**
     * Defaults to WeChat Pay until the Alipay row is tapped.
     */
    private boolean isWxPay = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        initTitle("充值");
        getRechargeRules();
        initAdapter();
        // Paired with the removeListener in onDestroy.
        PayListenerUtils.getInstance(RechargeActivity.this).addListener(payResultListener);
    }


    @OnClick({R.id.rl_wx, R.id.btn_withdrawal, R.id.rl_back, R.id.rl_bao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wx:
                isWxPay = true;
                showIconState();
                break;
            case R.id.rl_bao:
                isWxPay = false;
                showIconState();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_withdrawal:
                // Both branches loop over every option and place an order for each selected one.
                // After any item tap exactly one is selected, so one order is placed. If nothing
                // is selected, no request is sent.
                if (isWxPay) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).isSelect()) {
                            goRecharge(adapter.getData().get(i), false);
                        }
                    }
                } else {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).isSelect()) {
                            goRecharge(adapter.getData().get(i), true);
                        }
                    }
                }
                break;
        }
    }

    private void showIconState() {
        // The two icons always show opposite states, so exactly one method looks chosen.
        ivWx.setImageResource(isWxPay ? R.mipmap.login_select : R.mipmap.login_no_select);
        ivBao.setImageResource(isWxPay ? R.mipmap.login_no_select : R.mipmap.login_select);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setStatusBarColor(this, R.color.color_FFFFFF);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new RechargeAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rvView.setLayoutManager(layoutManager);
        rvView.setAdapter(adapter);
        // Every item is cleared before the tapped one is set, which keeps the selection single.
        // notifyDataSetChanged redraws all cells, so the old selection also loses its highlight.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < this.adapter.getData().size(); i++) {
                this.adapter.getData().get(i).setSelect(false);
            }
            this.adapter.getData().get(position).setSelect(true);
            this.adapter.notifyDataSetChanged();
        });
    }


    /**
     * 充值规则
     */
    private void getRechargeRules() {
        // Emptied before the request so that a reload replaces the options instead of adding a
        // second copy of them.
        beanList.clear();
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.RECHARGE_RULES)
                .addParam("group", 0)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String data, String message) {
                // The whole response body is parsed as the bean array; addAll then copies it into
                // beanList, which is passed to the adapter.
                List<MemberBean> list = JSONUtils.jsonString2Beans(data, MemberBean.class);
                beanList.addAll(list);
                adapter.setNewInstance(beanList);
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
     * 充值
     */
    private void goRecharge(MemberBean bean, boolean isBao) {
        // order_type is always 1 here. pay_type is "alipay" or "wxpay" depending on isBao, and the
        // money and product id come from the selected option.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.RECHARGE)
                .addParam("order_type", 1)
                .addParam("pay_type", isBao ? "alipay" : "wxpay")
                .addParam("order_money", bean.getMoney())
                .addParam("product_id", bean.getId())
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String data, String message) {
                RechargeBean bean = JSONUtils.jsonString2Bean(data, RechargeBean.class);
                // The order number from the response is what both payment endpoints take as
                // order_sn.
                goPayment(bean.getOrder_sn(), isBao);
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
     * 支付订单
     */
    private void goPayment(String orderSn, boolean isBao) {
        if (isBao) {
            BaseOkHttpClient.newBuilder().url(NetUrlUtils.ALIPAY_PAYMENT)
                    .addParam("order_sn", orderSn)
                    .post()
                    .build().enqueue(mContext, new BaseCallBack<String>() {

                @Override
                public void onSuccess(String data, String message) {
                    // An empty body means there is no order string to pay with, so the server
                    // message is shown and Alipay is not started.
                    if (StringUtils.isEmpty(data)) {
                        ToastUtils.show(mContext, message);
                    } else {
                        alipay(data);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    toast(msg);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                }

            });
        } else {
            BaseOkHttpClient.newBuilder().url(NetUrlUtils.WECHAT_PAYMENT)
                    .addParam("order_sn", orderSn)
                    .post()
                    .build().enqueue(mContext, new BaseCallBack<String>() {

                @Override
                public void onSuccess(String data, String message) {
                    // The reply carries the fields WeChat needs to sign and identify the prepay
                    // order; wxPay copies them into a PayReq.
                    WxPayBean bean = JSONUtils.jsonString2Bean(data, WxPayBean.class);
                    wxPay(bean);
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

    IWXAPI wxApi;

    private void wxPay(WxPayBean bean) {
        // A new API object is created and registered for every payment attempt.
        wxApi = WXAPIFactory.createWXAPI(mContext, null);
        final String APPID = "YOUR_WECHAT_APP_ID";
        wxApi.registerApp(APPID);
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        // A fixed package value rather than a server field, as WeChat's app-pay request expects.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        // sendReq only hands the request to WeChat; nothing in this method waits for the outcome.
        wxApi.sendReq(req);
    }


    private void alipay(String data) {
        // payV2 blocks until Alipay finishes, so it runs on a new thread. The result is then
        // posted back with runOnUiThread, because the toasts, starting an activity and finish must
        // run on the UI thread.
        Runnable payRunnable = () -> {
            //新建任务
            PayTask alipay = new PayTask(mContext);
            Map<String, String> result = alipay.payV2(data, true);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String resultStatus = result.get("resultStatus");
                    // Only "9000" counts as success here; any other status, failures included, is
                    // shown as a cancellation.
                    if (resultStatus.equals("9000")) {
                        toast("支付成功！");
                        MyApplication.openActivity(mContext, RechargeSuccessActivity.class);
                        finish();
                    } else {
                        toast("支付取消！");
                    }
                }
            });
        };  // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Outcome callbacks registered with PayListenerUtils; success leaves this screen for
     * RechargeSuccessActivity, and error or cancel only shows a toast.
     */
    private PayResultListener payResultListener = new PayResultListener() {
        @Override
        public void onPaySuccess() {
            toast("支付成功");
            MyApplication.openActivity(mContext, RechargeSuccessActivity.class);
            finish();
        }

        @Override
        public void onPayError() {
            toast("支付失败");
        }

        @Override
        public void onPayCancel() {
            toast("取消支付");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initData, so a later payment result is not delivered
        // to this finished activity.
        PayListenerUtils.getInstance(this).removeListener(payResultListener);
    }
}
