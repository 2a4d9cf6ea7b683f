/*
 * Runs a check-in screen. On start, getSignList fetches the check-in state. It splits the day
 * count into three digit views, styles the button from the today flag, and fills a seven-column
 * grid. Tapping the button calls sign only after that state has loaded and today is 0. A
 * successful check-in shows a result popup and then calls getSignList again, so the count, button
 * and grid come from a fresh response. The signBean field carries the latest state from
 * getSignList to click.
 */
package com.ixvera.setchat.ui.home;

import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.SignAdapter;
import com.ixvera.setchat.ui.bean.SignBean;
import com.ixvera.setchat.ui.bean.SignSuccessBean;
import com.ixvera.setchat.widget.FullyGridLayoutManager;
import com.ixvera.setchat.widget.pop.SignSuccessPopupWindow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SignActivity extends BaseActivity {

    @BindView(R.id.rlv_sign)
    RecyclerView rlvSign;
    @BindView(R.id.tv_bai)
    TextView tvBai;
    @BindView(R.id.tv_shi)
    TextView tvShi;
    @BindView(R.id.tv_ge)
    TextView tvGe;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    SignAdapter mSignAdapter;
    /**
     * Holds the latest response from getSignList. It is null until the first success arrives, so
     * taps before that do nothing.
     */
    SignBean signBean;
    List<SignBean> mSignBeanList = new ArrayList<>();

    @Override
    protected void initData() {
        initTitle("签到");
        mSignAdapter = new SignAdapter();
        // Seven columns, so the items wrap into rows of seven.
        rlvSign.setLayoutManager(new FullyGridLayoutManager(mContext, 7));
        rlvSign.setAdapter(mSignAdapter);
        getSignList();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @OnClick(R.id.tv_sign)
    public void click() {
        // A today value of 0 is the state in which the button shows its sign-now text. Any other
        // value, or state that has not loaded yet, ignores the tap.
        if (signBean != null && signBean.getToday() == 0) {
            sign();
        }
    }

    private void showSignSuccess(SignSuccessBean signSuccessBean){
        // The popup is built from the parsed check-in result and centred over the whole window
        // with no offset.
        SignSuccessPopupWindow signSuccessPopupWindow = new SignSuccessPopupWindow(mContext,signSuccessBean);
        signSuccessPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        signSuccessPopupWindow.showAtLocation(mContext.getWindow().getDecorView(),Gravity.CENTER,0,0);

    }

    /**
     * 签到
     */
    private void sign(){
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.MY_SIGN)
                .post()
                .json()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                // The response data is parsed into a SignSuccessBean only to feed the popup. The
                // list reload that follows brings in the new day count.
                SignSuccessBean signSuccessBean = JSONUtils.jsonString2Bean(data,SignSuccessBean.class);
                showSignSuccess(signSuccessBean);
                //刷新签到状态
                getSignList();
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
     * 获取签到列表
     */
    private void getSignList(){
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SIGN_LIST)
                .post()
                .json()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                signBean = JSONUtils.jsonString2Bean(data,SignBean.class);
                // The decimal text of days is spread over the hundreds, tens and ones views. For
                // example, 7 sets only tvGe to "7"; 42 gives tvShi "4" and tvGe "2"; 135 gives
                // "1", "3", "5". For four or more digits, only the first three are shown. Views
                // that a branch does not write keep their previous text.
                if (signBean.getDays() < 10){
                    tvGe.setText(signBean.getDays()+"");
                } else if (signBean.getDays() >= 10 && signBean.getDays() < 100){
                    tvShi.setText((signBean.getDays()+"").substring(0,1));
                    tvGe.setText((signBean.getDays()+"").substring(1,2));
                } else {
                    tvBai.setText((signBean.getDays()+"").substring(0,1));
                    tvShi.setText((signBean.getDays()+"").substring(1,2));
                    tvGe.setText((signBean.getDays()+"").substring(2,3));
                }
                // The button background and label follow the same today == 0 test that click uses.
                if (signBean.getToday() == 0){
                    tvSign.setBackgroundResource(R.drawable.shape_sign_btn);
                    tvSign.setText("立即签到");
                }else {
                    tvSign.setBackgroundResource(R.drawable.shape_22radius_999);
                    tvSign.setText("已签到");
                }
                // Replaces the grid contents with this response's items.
                mSignAdapter.setNewInstance(signBean.getItems());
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
