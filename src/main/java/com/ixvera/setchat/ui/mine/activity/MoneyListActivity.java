/*
 * Hosts the income-detail list: sets the title, then puts a MoneyListFragment made with argument 0
 * into fl_content.
 */
package com.ixvera.setchat.ui.mine.activity;

import com.ixvera.setchat.R;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.ui.mine.fragment.MoneyListFragment;

/**
 * 收益明细：承载 MoneyListFragment
 */
public class MoneyListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_list;
    }

    @Override
    protected void initData() {
        initTitle("收益明细");
        // replace swaps out whatever fragment fl_content already holds, so only one list is shown.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, MoneyListFragment.getInstance(0))
                .commit();
    }
}
