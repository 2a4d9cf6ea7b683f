/*
 * Shows a tag cloud of candidate users and a button that starts a match search. Each time the
 * fragment resumes, it fetches the candidate list, builds a new adapter over it and sets a tap
 * handler that opens the tapped user's profile by id. The button opens MatchingNanActivity unless
 * the membership check returns 0.
 */
package com.ixvera.setchat.ui.matching;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.TagCloudViewAdapter;
import com.ixvera.setchat.ui.bean.MatchNanBean;
import com.ixvera.setchat.ui.home.OtherUserInfoActivity;
import com.ixvera.setchat.utils.MemberCheckUtils;
import com.moxun.tagcloudlib.view.TagCloudView;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 配对
 */

public class MatchingNanFragment extends LazyBaseFragments {


    @BindView(R.id.tv_match_title)
    TextView tvMatchTitle;
    @BindView(R.id.tag_cloud)
    TagCloudView tagCloud;
    @BindView(R.id.btn_match_operation)
    Button btnMatchOperation;
    private TagCloudViewAdapter tagCloudViewAdapter;

    /**
     * Replaced on each fetch; the tap handler reads this field at tap time, so positions refer to
     * the latest response.
     */
    private List<MatchNanBean> list;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.frag_matching_nan, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // Runs in initView so the status-bar style is set when the fragment's view is prepared.
        StatusBarUtils.setAndroidNativeLightStatusBar(getActivity(), false);
    }

    @Override
    public void initData() {
        btnMatchOperation.setOnClickListener(view -> {
            // A result of 0 stops here without opening the search screen; any other value
            // continues.
            if (MemberCheckUtils.getInstance(mContext).isMemberCheck() == 0) {
                return;
            }
            MyApplication.openActivity(mContext, MatchingNanActivity.class);
        });
    }


    /**
     * Fetching in onResume refreshes the cloud each time the fragment comes back into view, for
     * example after returning from a profile.
     */
    @Override
    public void onResume() {
        super.onResume();
        getList();
    }

    /**
     * 查询匹配列表
     */
    private void getList() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.PIPEI_LIST).json().post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        list = JSONUtils.jsonString2Beans(data, MatchNanBean.class);
                        // A new adapter is built for each response instead of updating the
                        // existing one.
                        tagCloudViewAdapter = new TagCloudViewAdapter(mContext, list);
                        tagCloud.setAdapter(tagCloudViewAdapter);
                        tagCloud.setOnTagClickListener((parent, view, position) -> {
                            Bundle bundle = new Bundle();
                            // The tapped position indexes into list; for example, position 2
                            // passes the id of the third candidate as the userId extra.
                            bundle.putInt("userId", list.get(position).getId());
                            MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On an error the message is shown; on a transport failure nothing
                        // happens, and in both cases the previous cloud stays as it was.
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }
}
