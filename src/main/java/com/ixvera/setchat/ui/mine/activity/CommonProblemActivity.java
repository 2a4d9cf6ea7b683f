/*
 * Shows a list of help questions fetched from the server, plus a customer-service phone number and
 * hours, and lets the user open a question's details or call that number. initData sets up the
 * list before fetching the questions. onResume fetches the user configuration each time the screen
 * returns; that fills the phone and time labels and the mUserConfigurationBean field that the call
 * row reads. Tapping a question sends its id to ProblemDetailsActivity. A call passes through a
 * confirmation dialog and then a CALL_PHONE permission request before dialing.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.DeviceUtils;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.CommonProblemAdapter;
import com.ixvera.setchat.ui.bean.HelpProblemBean;
import com.ixvera.setchat.ui.bean.SystemConfigurationBean;
import com.ixvera.setchat.ui.bean.UserConfigurationBean;
import com.kongzue.dialog.v3.MessageDialog;
import com.permissionx.guolindev.PermissionX;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class CommonProblemActivity extends BaseActivity {

    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private CommonProblemAdapter problemAdapter;
    /**
     * Set by each successful userConfiguration response and null until one arrives; the call row
     * reads it both for the dialog text and again after the permission result.
     */
    private UserConfigurationBean mUserConfigurationBean;
    private SystemConfigurationBean mSystemConfigurationBean;

    @Override
    protected void initData() {
        initTitle("常见问题");
        viewLine.setVisibility(View.VISIBLE);
        // The adapter is created before the request is sent, so the success callback always has a
        // list to fill.
        initAdapter();
        getHelpProblem();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the labels and the stored configuration are refreshed each time
        // the screen comes back to the foreground.
        userConfiguration();
    }

    private void initAdapter() {
        problemAdapter = new CommonProblemAdapter();
        rcvView.setLayoutManager(new LinearLayoutManager(mContext));
        rcvView.setAdapter(problemAdapter);
        problemAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The id is read from the adapter's current data at the tapped position and sent as a
            // string under "itemId", e.g. id 7 becomes "7".
            bundle.putString("itemId", String.valueOf(problemAdapter.getData().get(position).getId()));
            MyApplication.openActivity(mContext, ProblemDetailsActivity.class, bundle);
        });
    }

    private void getHelpProblem() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.HELP_PROBLEM).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The response data is parsed as a JSON array of HelpProblemBean, and
                // setNewInstance replaces the whole list rather than appending to it.
                List<HelpProblemBean> helpProblemBeanList = JSONUtils.jsonString2Beans(data, HelpProblemBean.class);
                problemAdapter.setNewInstance(helpProblemBeanList);
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    private void userConfiguration() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.USER_CONFIGURATION).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The field is overwritten even when parsing gives null; the check below then
                // leaves both labels with their previous text.
                mUserConfigurationBean = JSONUtils.jsonString2Bean(data, UserConfigurationBean.class);
                if (mUserConfigurationBean != null) {
                    tvPhone.setText(mUserConfigurationBean.getOnline_phone());
                    tvTime.setText(mUserConfigurationBean.getOnline_time());
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    @OnClick({R.id.rl_phone, R.id.rl_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_phone:
                // the configuration may not have arrived yet
                String phone = mUserConfigurationBean == null ? "" : mUserConfigurationBean.getOnline_phone();
                // The dialog's message is the number, or empty when no configuration has arrived;
                // the OK handler only starts the permission request.
                MessageDialog.show(this, "拨打客服电话", phone, "拨打", "取消").setOnOkButtonClickListener((baseDialog, v) -> {
                    PermissionX.init(this)
                            .permissions(Manifest.permission.CALL_PHONE)
                            .request((allGranted, grantedList, deniedList) -> {
                                // When the permission is denied nothing happens: no dial and no
                                // toast.
                                if (allGranted) {
                                    // The configuration is read again after the permission result
                                    // rather than reusing phone, so a response that arrived while
                                    // the dialog was open is the one dialed; a missing or empty
                                    // number shows a toast instead.
                                    if (mUserConfigurationBean != null && !TextUtils.isEmpty(mUserConfigurationBean.getOnline_phone())) {
                                        DeviceUtils.toDialMobile(mContext, mUserConfigurationBean.getOnline_phone());
                                    } else {
                                        toast("手机号不能为空");
                                    }
                                }
                            });
                    return false;
                }).show();
                break;
            case R.id.rl_chat:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_problem;
    }


}
