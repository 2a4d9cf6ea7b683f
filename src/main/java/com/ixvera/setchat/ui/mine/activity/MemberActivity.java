/*
 * Sells membership packages. initData loads the packages into a three-column grid, where a tap
 * marks exactly one as selected. The pay button runs goRecharge, which creates an order for that
 * package with the chosen pay type. goPayment then turns the order number into payment parameters
 * for WeChat or Alipay. WeChat results come back later through payResultListener, which is
 * registered with PayListenerUtils in initData and removed in onDestroy. Alipay results come from
 * a blocking call on a worker thread. Both success paths end in paySuccess.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.MemberAdapter;
import com.ixvera.setchat.ui.bean.MemberBean;
import com.ixvera.setchat.ui.bean.RechargeBean;
import com.ixvera.setchat.ui.bean.WxPayBean;
import com.ixvera.setchat.utils.PayListenerUtils;
import com.ixvera.setchat.utils.PayResultListener;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

/**
 * 开通会员：选择会员套餐和支付方式（微信/支付宝），下单后支付，流程同充值页
 */
public class MemberActivity extends BaseActivity {

    /**
     * Holds the package list. Its select flags are the only record of which package is chosen.
     */
    private MemberAdapter adapter;
    private ImageView ivWx;
    private ImageView ivBao;
    /**
     * WeChat is the default until a pay-type row is tapped. goRecharge reads this value when it
     * places the order.
     */
    private boolean isWxPay = true;

    /**
     * Receives WeChat pay outcomes from PayListenerUtils. It is a field so the same instance can
     * be removed in onDestroy.
     */
    private final PayResultListener payResultListener = new PayResultListener() {
        @Override
        public void onPaySuccess() {
            paySuccess();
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
    protected int getLayoutId() {
        // 与充值页同一布局
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void initData() {
        initTitle("开通会员");
        ivWx = findViewById(R.id.iv_wx);
        ivBao = findViewById(R.id.iv_bao);
        // The shared layout's withdrawal button is relabelled and reused as the pay button.
        Button btnPay = findViewById(R.id.btn_withdrawal);
        btnPay.setText("立即开通");
        btnPay.setOnClickListener(v -> goRecharge());
        findViewById(R.id.rl_wx).setOnClickListener(v -> selectPayType(true));
        findViewById(R.id.rl_bao).setOnClickListener(v -> selectPayType(false));

        RecyclerView rvView = findViewById(R.id.rv_view);
        rvView.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new MemberAdapter();
        rvView.setAdapter(adapter);
        // Sets select on every item, true only at the tapped position, so at most one package is
        // selected. For example, tapping position 2 clears 0 and 1 and marks 2.
        adapter.setOnItemClickListener((a, view, position) -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSelect(i == position);
            }
            adapter.notifyDataSetChanged();
        });
        PayListenerUtils.getInstance(this).addListener(payResultListener);
        getMemberRules();
    }

    private void selectPayType(boolean wxPay) {
        isWxPay = wxPay;
        // The two icons always show opposite states, following isWxPay.
        ivWx.setImageResource(isWxPay ? R.mipmap.login_select : R.mipmap.login_no_select);
        ivBao.setImageResource(isWxPay ? R.mipmap.login_no_select : R.mipmap.login_select);
    }

    /**
     * 会员套餐（充值规则 group 1）
     */
    private void getMemberRules() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.RECHARGE_RULES)
                .addParam("group", 1)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                adapter.setNewInstance(JSONUtils.jsonString2Beans(data, MemberBean.class));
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
     * 会员下单（order_type 2）
     */
    private void goRecharge() {
        MemberBean selected = null;
        // Scans the whole list. If several items were marked, the last one would win, but the item
        // click keeps it to one.
        for (MemberBean bean : adapter.getData()) {
            if (bean.isSelect()) {
                selected = bean;
            }
        }
        // With no package selected, including before the list has loaded, no order is created.
        if (selected == null) {
            toast("请选择会员套餐");
            return;
        }
        // The pay type is copied into a local here, so tapping the other pay row while the request
        // is in flight cannot change how this order is paid.
        boolean isBao = !isWxPay;
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.RECHARGE)
                .addParam("order_type", 2)
                .addParam("pay_type", isBao ? "alipay" : "wxpay")
                .addParam("order_money", selected.getMoney())
                .addParam("product_id", selected.getId())
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                // The order number from the response is passed on with the same pay type that
                // created the order.
                goPayment(JSONUtils.jsonString2Bean(data, RechargeBean.class).getOrder_sn(), isBao);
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

    private void goPayment(String orderSn, boolean isBao) {
        BaseOkHttpClient.newBuilder().url(isBao ? NetUrlUtils.ALIPAY_PAYMENT : NetUrlUtils.WECHAT_PAYMENT)
                .addParam("order_sn", orderSn)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                // A WeChat response is parsed into WxPayBean. For Alipay the data string itself is
                // the order info, and if it is empty the server message is shown instead of
                // starting payment.
                if (!isBao) {
                    wxPay(JSONUtils.jsonString2Bean(data, WxPayBean.class));
                } else if (StringUtils.isEmpty(data)) {
                    toast(message);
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
    }

    private void wxPay(WxPayBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        // 结果由 WXPayEntryActivity 经 PayListenerUtils 回调；未安装微信时不能发起
        if (!((MyApplication) getApplication()).getWeiChartApi().sendReq(req)) {
            toast("支付失败");
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result is posted
     * back to the UI thread before any toast or navigation.
     */
    private void alipay(String orderInfo) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(mContext).payV2(orderInfo, true);
            runOnUiThread(() -> {
                // Only a resultStatus of "9000" counts as paid. Every other status, failures
                // included, shows the cancel toast.
                if ("9000".equals(result.get("resultStatus"))) {
                    paySuccess();
                } else {
                    toast("支付取消！");
                }
            });
        }).start();
    }

    /**
     * Both pay paths end here. It opens PaySuccessActivity and closes this screen.
     */
    private void paySuccess() {
        toast("支付成功！");
        MyApplication.openActivity(mContext, PaySuccessActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initData, so WeChat results no longer reach this destroyed
        // screen.
        PayListenerUtils.getInstance(this).removeListener(payResultListener);
    }
}
