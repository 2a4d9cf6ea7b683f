/*
 * Shows a user's reward ranking in two lists. Tapping either tab label reloads the matching list
 * from the server. The first three entries go to the top list and the rest go to the second. The
 * user id comes from the launching intent and is sent with every request, and the first load uses
 * the received-rewards tab.
 */
package com.ixvera.setchat.ui.home.reward;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.RewardAdapter;
import com.ixvera.setchat.ui.adapter.RewardAdapter2;
import com.ixvera.setchat.ui.bean.RewardBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 打赏榜：收到的打赏（REWARD_SELF）/ 送出的打赏（REWARD_OTHER），前三名用 RewardAdapter，其余用 RewardAdapter2
 */
public class RewardActivity extends BaseActivity {

    private TextView tvRewardSelf;
    private TextView tvRewardOther;
    private LinearLayout llytNoData;
    private final RewardAdapter mRewardAdapter = new RewardAdapter();
    private final RewardAdapter2 mRewardAdapter2 = new RewardAdapter2();
    /**
     * Read once in initData, and 0 when the launching intent has no userId extra.
     */
    private int mUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    protected void initData() {
        initTitle("打赏榜");
        mUserId = getIntent().getIntExtra("userId", 0);
        tvRewardSelf = findViewById(R.id.tv_reward_self);
        tvRewardOther = findViewById(R.id.tv_reward_other);
        llytNoData = findViewById(R.id.llyt_no_data);
        RecyclerView rlvRewardTop = findViewById(R.id.rlv_reward_top);
        rlvRewardTop.setLayoutManager(new LinearLayoutManager(mContext));
        rlvRewardTop.setAdapter(mRewardAdapter);
        RecyclerView rlvReward = findViewById(R.id.rlv_reward);
        rlvReward.setLayoutManager(new LinearLayoutManager(mContext));
        rlvReward.setAdapter(mRewardAdapter2);
        tvRewardSelf.setOnClickListener(v -> getRewardList(true));
        tvRewardOther.setOnClickListener(v -> getRewardList(false));
        getRewardList(true);
    }

    private void getRewardList(boolean isSelf) {
        // The tab colours switch before the request is sent, so the highlight changes even if the
        // request then fails.
        tvRewardSelf.setTextColor(getResources().getColor(isSelf ? R.color.color_8600FF : R.color.color_333333));
        tvRewardOther.setTextColor(getResources().getColor(isSelf ? R.color.color_333333 : R.color.color_8600FF));
        BaseOkHttpClient.newBuilder()
                .url(isSelf ? NetUrlUtils.REWARD_SELF : NetUrlUtils.REWARD_OTHER)
                .addParam("user_id", mUserId)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<RewardBean> list = JSONUtils.jsonString2Beans(data, RewardBean.class);
                        // A null parse result is treated as an empty list, which clears both lists
                        // and shows the no-data view.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Caps the top split at the list length. With 5 entries top is 3, so
                        // entries 0–2 go to the top list and 3–4 to the second. With 2 entries top
                        // is 2, and the second list gets the empty range 2..2.
                        int top = Math.min(3, list.size());
                        // subList returns a view backed by the parsed list, so each range is
                        // copied into its own ArrayList before it goes to an adapter.
                        mRewardAdapter.setNewInstance(new ArrayList<>(list.subList(0, top)));
                        mRewardAdapter2.setNewInstance(new ArrayList<>(list.subList(top, list.size())));
                        llytNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    // Network failures leave both lists and the no-data view as the previous load
                    // left them.
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }
}
