/*
 * Shows the list returned by the SOUL_TEST endpoint. initData attaches a vertical RecyclerView to
 * a TestAdapter and then sends the request, and the success callback fills the adapter with the
 * parsed TestBean list.
 */
package com.ixvera.setchat.ui.mine.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.TestAdapter;
import com.ixvera.setchat.ui.bean.TestBean;

import java.io.IOException;

import okhttp3.Call;

/**
 * 灵魂测试：开启测试后展示测试图片
 */
public class TestActivity extends BaseActivity {
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    private TestAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initData() {
        initTitle("灵魂测试");
        // The adapter has to exist and be attached before soulTest runs, because onSuccess writes
        // straight into mAdapter.
        mAdapter = new TestAdapter();
        rcvView.setLayoutManager(new LinearLayoutManager(mContext));
        rcvView.setAdapter(mAdapter);
        soulTest();
    }

    private void soulTest() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SOUL_TEST).json().post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // setNewInstance replaces the whole list rather than appending, so a repeated
                // request shows only the latest response.
                mAdapter.setNewInstance(JSONUtils.jsonString2Beans(data, TestBean.class));
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            // Network failures show nothing; only errors the server reports reach onError and
            // produce a toast.
            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }
}
