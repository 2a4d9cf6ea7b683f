/*
 * Shows the invitation-income layout titled 收益; its RecyclerView and the person count, money
 * count, withdrawal and invite text views are bound through @BindView fields.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.base.BaseActivity;

/**
 * 邀请收益
 */
public class ProfitActivity extends BaseActivity {
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    @BindView(R.id.tv_person_count)
    TextView tvPersonCount;
    @BindView(R.id.tv_money_count)
    TextView tvMoneyCount;
    @BindView(R.id.tv_withdrawal)
    TextView tvWithdrawal;
    @BindView(R.id.tv_invite)
    TextView tvInvite;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profit;
    }

    @Override
    protected void initData() {
        initTitle("收益");
    }
}
