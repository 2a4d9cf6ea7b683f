/*
 * Lets the user pick a withdrawal amount from a server-supplied grid and a payout method, then
 * posts the withdrawal. initData builds a three-column adapter and fetches the rule list that
 * fills it. Tapping a cell makes it the only selected item and copies its money string into
 * moneyWithdrawal. The wx and bao rows flip isWxPay and swap the two check icons. The withdraw
 * button posts diamond and type only once an amount is picked. Success opens the success page and
 * closes this one, and certain server errors open BaoActivity.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.WithdrawalAdapter;
import com.ixvera.setchat.ui.bean.MemberBean;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 提现页面
 */
public class WithdrawalActivity extends BaseActivity{

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.btn_withdrawal)
    Button btnWithdrawal;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.rl_wx)
    RelativeLayout rlWx;
    @BindView(R.id.iv_bao)
    ImageView ivBao;
    @BindView(R.id.rl_bao)
    RelativeLayout rlBao;
    /**
     * Payout method, with wx as the default. showIconState is not called at start, so the icons
     * show whatever the layout sets until the first row tap.
     */
    private boolean isWxPay = true;

    /**
     * Stays null until a grid cell is tapped. It is later passed to Integer.parseInt, which throws
     * NumberFormatException unless it holds integer text.
     */
    private String moneyWithdrawal;
    private WithdrawalAdapter adapter;
    @Override
    protected int getLayoutId() {
        // Every id bound by WithdrawalActivity_ViewBinding must exist in this layout, or binding
        // throws when the screen opens.
        return R.layout.activity_recharge;
    }


    @Override
    protected void initData() {
        initTitle("提现");
        initAdapter();
        //提现规则列表
        moneyWithdrawalRules();
    }
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setStatusBarColor(WithdrawalActivity.this, R.color.color_FFFFFF);
        StatusBarUtils.setAndroidNativeLightStatusBar(WithdrawalActivity.this,true);


    }

    @OnClick({R.id.rl_back,R.id.btn_withdrawal,R.id.rl_wx,R.id.rl_bao})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;

                case R.id.btn_withdrawal:
                    // This check keeps Integer.parseInt(null) in saveDiamondWithdrawal from being
                    // reached before any cell has been tapped.
                    if(moneyWithdrawal==null){
                        toast("请选择提现金额");
                        return;
                    }
                    //提现接口
                    saveDiamondWithdrawal();

                    break;
                    case R.id.rl_wx:
                        isWxPay = true;
                        showIconState();
                        break;

                        case R.id.rl_bao:
                            isWxPay = false;
                            showIconState();
                            break;

        }
    }


    /**
     * 切换提现方式的选中图标
     */
    private void showIconState() {
        // The two ternaries are mirrored, so exactly one of the two icons shows the selected
        // image.
        ivWx.setImageResource(isWxPay ? R.mipmap.login_select : R.mipmap.login_no_select);
        ivBao.setImageResource(isWxPay ? R.mipmap.login_no_select : R.mipmap.login_select);
    }

    //adapter
    private void initAdapter() {
        adapter = new WithdrawalAdapter();
        GridLayoutManager manager=new GridLayoutManager(mContext,3);


        rvView.setLayoutManager(manager);
        rvView.setAdapter(adapter);
        // The lambda's adapter parameter hides the field, so the body reaches the field through
        // WithdrawalActivity.this.adapter and this.adapter. Every item is cleared before the
        // tapped one is set, which keeps a single selection. For example, tapping position 2 after
        // position 0 leaves only item 2 selected, and moneyWithdrawal takes item 2's money.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < WithdrawalActivity.this.adapter.getData().size(); i++) {
                WithdrawalActivity.this.adapter.getData().get(i).setSelect(false);
            }
            this.adapter.getData().get(position).setSelect(true);
            moneyWithdrawal = this.adapter.getData().get(position).getMoney();
            // A full refresh redraws both the newly selected cell and the one that lost its
            // selection.
            this.adapter.notifyDataSetChanged();
        });
    }
    private void moneyWithdrawalRules() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MONEY_WITHDRAWAL_RULES)
                .json()
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Parses data as a JSON array of MemberBean and replaces the adapter's
                        // contents with it.
                        List<MemberBean> list = JSONUtils.jsonString2Beans(data,MemberBean.class);
                        adapter.setNewInstance(list);

                    }



                    // Server errors and network failures show nothing to the user and leave the
                    // grid as it was.
                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    //提现
    private void saveDiamondWithdrawal(){
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DIAMOND_WITHDRAWAL)
                .addParam("diamond",Integer.parseInt(moneyWithdrawal))
                .addParam("type",isWxPay?"1":"2")
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Finishing after opening the success page keeps Back from returning to
                        // this form.
                        MyApplication.openActivity(mContext, WithdrawalSuccessActivity.class);
                        WithdrawalActivity.this.finish();


                    }

                    @Override
                    public void onError(int code, String msg) {
                        WithdrawalActivity.this.toast(msg);
                        // Every error is toasted, but only code 0 opens BaoActivity, and only when
                        // the message mentions neither 不足 nor 提现最低为. For example, code 0 with a
                        // message containing 不足 just toasts. The type passed to BaoActivity is the
                        // reverse of the type sent in the request.
                        if (code == 0 && !msg.contains("不足") && !msg.contains("提现最低为")) {
                            // 提现方式对应的收款账号：微信 type 2，支付宝 type 1
                            BaoActivity.open(mContext, isWxPay ? 2 : 1);
                        }

                    }

                    // Network failures are silent, and the user stays on the form.
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }
}
