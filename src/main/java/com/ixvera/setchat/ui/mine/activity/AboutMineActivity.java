package com.ixvera.setchat.ui.mine.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.BuildConfig;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.SystemConfigurationBean;
import com.ixvera.setchat.utils.TVCUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 关于我们：应用名、版本号和版权信息
 */
public class AboutMineActivity extends BaseActivity {
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_copyright)
    TextView tvCopyright;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_mine;
    }

    @Override
    protected void initData() {
        initTitle("关于我们");
        tvAppName.setText(TVCUtils.getAppName(mContext));
        tvVersion.setText("V" + BuildConfig.VERSION_NAME);
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SYSTEM_CONFIGURATION).json().post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                SystemConfigurationBean bean = JSONUtils.jsonString2Bean(data, SystemConfigurationBean.class);
                if (bean != null) tvCopyright.setText(bean.getWeb_site_copyright());
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }
}
