/*
 * Shows the gifts a user has received in a four-column grid. The user comes from the "userId"
 * intent extra; when that extra is absent or 0, the logged-in user's id is used instead. A single
 * request fetches the list. Its reply either fills the grid or, when the list is empty, hides the
 * grid and shows the no-data view.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.GiftAdapter;
import com.ixvera.setchat.ui.bean.GiftBean;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 礼物
 */
public class GiftActivity extends BaseActivity {
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    private GiftAdapter adapter;
    /**
     * 0 means no user was passed in.
     */
    private int mUserId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift;
    }

    @Override
    protected void initData() {
        initTitle("红包柜");
        viewLine.setVisibility(View.VISIBLE);
        initAdapter();
        // getIntExtra returns the default 0 when the extra is missing, so both a missing extra and
        // an explicit 0 show the logged-in user's gifts.
        mUserId = getIntent().getIntExtra("userId", 0);
        if (mUserId == 0) {
            getMyGift(LoginCheckUtils.getUserInfo().getId());
        } else {
            getMyGift(mUserId);
        }
    }

    private void initAdapter() {
        adapter = new GiftAdapter(mContext);
        rcvView.setLayoutManager(new GridLayoutManager(mContext, 4));
        rcvView.setAdapter(adapter);
    }

    //用户礼物
    private void getMyGift(int userId) {
        // Posts user_id and fills the grid from the reply. A server error shows its message; a
        // transport failure shows nothing.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_GIFT)
                .addParam("user_id", userId)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        List<GiftBean> gifts = JSONUtils.jsonString2Beans(response, GiftBean.class);
                        // After each reply exactly one of the grid and the no-data view is
                        // visible.
                        if (gifts.size() == 0) {
                            rcvView.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            rcvView.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                        }
                        // Replaces the contents rather than appending, so the grid holds only this
                        // reply's gifts.
                        adapter.setNewInstance(gifts);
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
