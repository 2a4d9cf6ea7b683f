/*
 * Shows a paged list of contracts with AppointmentAdapter inside a pull-to-refresh layout.
 * initData builds the list and loads page 1. Pull-to-refresh resets mSubmitCurrentPage to 1, and
 * load-more raises it before each request, so the field always holds the page being fetched.
 * getMySubmitContractList posts that page with status 1 to MY_CONTRACT_LIST. Page 1 replaces the
 * list or shows the empty view, and later pages are appended. On a server error or a network
 * failure, the counter is replaced by what RefreshPageUtils.finishFailedPage returns.
 */
package com.ixvera.setchat.ui.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.AppointmentAdapter;
import com.ixvera.setchat.ui.bean.ContractBean;
import com.ixvera.setchat.utils.RefreshPageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class AppointmentListActivity extends BaseActivity {
    @BindView(R.id.srl_sign)
    SmartRefreshLayout srlSign;
    @BindView(R.id.rlv_sign)
    RecyclerView rlvSign;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    /**
     * Page counter starting at 1. It is shared by the listeners, which change it, and by the
     * response handlers, which read it to choose between replacing and appending.
     */
    public int mSubmitCurrentPage = 1;
    private AppointmentAdapter mAppointmentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_list;
    }

    @Override
    protected void initData() {
        initTitle("约会对象");
        mAppointmentAdapter = new AppointmentAdapter();
        rlvSign.setLayoutManager(new LinearLayoutManager(mContext));
        rlvSign.setAdapter(mAppointmentAdapter);
        // The first load is sent before the refresh and load-more listeners are attached in
        // initClick.
        getMySubmitContractList();
        initClick();
    }

    private void initClick() {
        srlSign.setOnRefreshListener(refreshLayout -> {
            mSubmitCurrentPage = 1;
            getMySubmitContractList();
        });
        srlSign.setOnLoadMoreListener(refreshLayout -> {
            // The counter is raised before the request, so load-more after page 1 asks for page 2.
            mSubmitCurrentPage++;
            getMySubmitContractList();
        });
    }

    /**
     * 获取我的报名列表
     */
    public void getMySubmitContractList() {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.url(NetUrlUtils.MY_CONTRACT_LIST)
                .addParam("page", mSubmitCurrentPage)
                .addParam("status", 1)
                .post();
        builder.build().enqueue(mContext, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String data, String msg) {
                // Parses the "data" array of the response into ContractBean items. The size checks
                // below rely on this list being non-null.
                List<ContractBean> contractBeans = JSONUtils.parserArray(data, "data", ContractBean.class);
                if (mSubmitCurrentPage == 1) {
                    srlSign.finishRefresh();
                    // An empty first page hides the list and shows the no-data view instead.
                    if (contractBeans.size() == 0) {
                        rlvSign.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);
                    } else {
                        rlvSign.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mAppointmentAdapter.setNewInstance(contractBeans);
                    }
                } else {
                    srlSign.finishLoadMore();
                    // Any later page makes the list visible again and appends to it, even when
                    // that page is empty.
                    rlvSign.setVisibility(View.VISIBLE);
                    llytNoData.setVisibility(View.GONE);
                    mAppointmentAdapter.addData(contractBeans);
                }
                // An empty page, first or later, marks paging as finished. For example, page 3
                // returning 0 items stops further load-more.
                if (contractBeans.size() == 0) {
                    srlSign.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Server errors show their message, then update the page counter through the same
                // handling as network failures.
                toast(msg);
                mSubmitCurrentPage = RefreshPageUtils.finishFailedPage(srlSign, mSubmitCurrentPage);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures get no message, only the page-counter handling.
                mSubmitCurrentPage = RefreshPageUtils.finishFailedPage(srlSign, mSubmitCurrentPage);
            }
        });
    }


    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }
}
