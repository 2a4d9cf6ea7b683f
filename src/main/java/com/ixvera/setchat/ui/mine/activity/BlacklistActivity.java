/*
 * Lists the users the account has blocked and lets each one be unblocked. initData wires the
 * RecyclerView and the per-row cancel button, then getBlacklist loads the list into the adapter. A
 * successful cancelBlack removes that user locally without reloading. After the load and after
 * each removal, showEmpty chooses between the list and the no-data view, so the adapter's data
 * alone decides which one is visible.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.bean.HomeUserInfoBean;
import com.ixvera.setchat.utils.GlideUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 黑名单：列出拉黑的用户，点“移除”取消拉黑
 */
public class BlacklistActivity extends BaseActivity {
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    /**
     * Created with the activity, so its data list exists before any request returns. The click
     * lambda and both callbacks read it.
     */
    private final BlacklistAdapter mAdapter = new BlacklistAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void initData() {
        initTitle("黑名单");
        rcvView.setLayoutManager(new LinearLayoutManager(mContext));
        rcvView.setAdapter(mAdapter);
        // Only taps on tv_cancel reach the child-click listener. A tap elsewhere on the row does
        // nothing.
        mAdapter.addChildClickViewIds(R.id.tv_cancel);
        // The tapped row's bean is looked up at tap time and passed on, so the later removal
        // targets that object rather than a position that earlier removals may have shifted.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> cancelBlack(mAdapter.getData().get(position)));
        getBlacklist();
    }

    private void getBlacklist() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.MY_BLACKLIST).json().post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                List<HomeUserInfoBean> list = JSONUtils.jsonString2Beans(data, HomeUserInfoBean.class);
                // Replaces any rows already shown with the freshly loaded list.
                mAdapter.setNewInstance(list);
                showEmpty();
            }

            @Override
            public void onError(int code, String msg) {
                // Server errors show their message and leave the list/no-data visibility as it
                // was. Network failures are silent.
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    private void cancelBlack(HomeUserInfoBean bean) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CANCEL_BLACKLIST)
                .addParam("black_uid", bean.getId())
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                // Removes by object, and only after the server confirms, so a rejected or failed
                // request leaves the row in place.
                mAdapter.remove(bean);
                showEmpty();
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
     * Shows exactly one of the list and the no-data view. With zero rows, for example after the
     * last user is unblocked, the list is hidden and the no-data view appears.
     */
    private void showEmpty() {
        boolean empty = mAdapter.getData().isEmpty();
        rcvView.setVisibility(empty ? View.GONE : View.VISIBLE);
        llytNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills each item_blacklist row with the user's nickname and a circular avatar. The class is
     * static, so it holds no reference to the activity.
     */
    static class BlacklistAdapter extends BaseQuickAdapter<HomeUserInfoBean, BaseViewHolder> {
        BlacklistAdapter() {
            super(R.layout.item_blacklist);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeUserInfoBean item) {
            holder.setText(R.id.tv_name, item.getUser_nickname());
            GlideUtils.loadCircleImage(getContext(), item.getHead_img(), holder.getView(R.id.iv_avatar));
        }
    }
}
