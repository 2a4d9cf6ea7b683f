/*
 * Lets the user pick one sign-up from a paged list for the meeting whose id comes in the "meetId"
 * extra (0 when absent), then submits that choice. getSignList posts the id and page to
 * SIGNUP_LIST. It replaces the list on page 1 and appends on later pages, and stops paging when
 * current_page equals last_page. Tapping a row makes it the only selected entry and stores it in
 * mSignContractBean. The submit button sends that entry's id to SELECT_SIGNUP_PERSON; on success
 * the screen broadcasts "com.ixvera.submitContract" and closes.
 */
package com.ixvera.setchat.ui.dynamic;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.SelectSignAdapter;
import com.ixvera.setchat.ui.bean.SignContractBean;
import com.ixvera.setchat.utils.RefreshPageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChooseSignListActivity extends BaseActivity {
    @BindView(R.id.srl_sign)
    SmartRefreshLayout srlSign;
    @BindView(R.id.rlv_sign)
    RecyclerView rlvSign;
    private SelectSignAdapter selectSignAdapter;
    private int mCurrentPage = 1;
    /**
     * The chosen entry; it stays null until a row is tapped, and click refuses to submit while it
     * is null.
     */
    private SignContractBean mSignContractBean;
    /**
     * Holds only the most recently parsed page and is replaced on each successful response.
     */
    List<SignContractBean> signContractBeanList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_sign_list;
    }

    @Override
    protected void initData() {
        initTitle("选择约会对象");
        selectSignAdapter = new SelectSignAdapter();
        rlvSign.setLayoutManager(new LinearLayoutManager(mContext));
        rlvSign.setAdapter(selectSignAdapter);
        selectSignAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LogUtils.e("TAG", position + "-----");
                // Rebuilds the list so that exactly one bean is selected. For example, tapping
                // position 2 of 4 leaves rows 0, 1 and 3 unselected and row 2 selected. The beans
                // themselves are changed, so the new list holds the same objects.
                List<SignContractBean> newData = new ArrayList<>();
                List<SignContractBean> shown = selectSignAdapter.getData();
                for (int i = 0; i < shown.size(); i++) {
                    if (i != position) {
                        SignContractBean signContractBean = shown.get(i);
                        signContractBean.setSelect(false);
                        newData.add(signContractBean);
                    } else {
                        SignContractBean signContractBean = shown.get(i);
                        signContractBean.setSelect(true);
                        mSignContractBean = signContractBean;
                        newData.add(signContractBean);
                    }
                }
                selectSignAdapter.setNewInstance(newData);
                // The whole list is redrawn, because the row that lost its selection can be
                // anywhere in it.
                selectSignAdapter.notifyDataSetChanged();
            }
        });
        srlSign.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                // meetId is read from the launching intent on every request, so refresh and
                // load-more always use the same meeting.
                getSignList(getIntent().getIntExtra("meetId", 0));
            }
        });
        srlSign.setOnLoadMoreListener(new OnLoadMoreListener() {


            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mCurrentPage++;
                getSignList(getIntent().getIntExtra("meetId", 0));
            }
        });
        getSignList(getIntent().getIntExtra("meetId", 0));
    }

    @OnClick({R.id.tv_submit})
    public void click(View view) {
        if (view.getId() == R.id.tv_submit) {
            // Nothing has been tapped yet, so a prompt is shown and no request is sent.
            if (mSignContractBean == null) {
                toast("请选择约会对象");
            }else {
                selectContract(mSignContractBean.getId());
            }
        }
    }

    private void getSignList(int meetId) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().url(NetUrlUtils.SIGNUP_LIST)
                .addParam("id", meetId)
                .addParam("page", mCurrentPage)
                .post();
        builder.build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The server's page numbers only decide when paging ends; for example,
                // current_page 3 with last_page 3 means no more data. Whether to replace or append
                // is still decided by the local mCurrentPage.
                int currentPage = JSONUtils.getNoteIntJson(data, "current_page");
                int lastPage = JSONUtils.getNoteIntJson(data, "last_page");
                signContractBeanList = JSONUtils.parserArray(data, "data", SignContractBean.class);
                if (mCurrentPage == 1) {
                    srlSign.finishRefresh();
                    selectSignAdapter.setNewInstance(signContractBeanList);
                } else {
                    srlSign.finishLoadMore();
                    selectSignAdapter.addData(signContractBeanList);
                }
                if (currentPage == lastPage) {
                    srlSign.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                // Server errors show their message, then replace the page counter with what
                // RefreshPageUtils.finishFailedPage returns.
                mCurrentPage = RefreshPageUtils.finishFailedPage(srlSign, mCurrentPage);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures get the same page-counter handling, but no message.
                mCurrentPage = RefreshPageUtils.finishFailedPage(srlSign, mCurrentPage);
            }
        });
    }


    /**
     * 选择报名人
     */
    private void selectContract(int id) {
        // id is the selected sign-up entry's own id, not the meeting id.
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().url(NetUrlUtils.SELECT_SIGNUP_PERSON)
                .addParam("id", id)
                .post();
        builder.build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                // Announces the choice with an action-only broadcast, so any receiver registered
                // for that action is notified before this screen closes.
                sendBroadcast(new Intent("com.ixvera.submitContract"));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            // A network failure shows nothing and leaves the screen open.
            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }
}
