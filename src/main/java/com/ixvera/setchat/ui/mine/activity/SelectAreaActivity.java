/*
 * Shows the area-selection layout titled 选择地区, with a search box and a ListView bound through
 * @BindView as edtSearch and lvArea.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.base.BaseActivity;

/**
 * 选择地区（同 AddressSelectActivity 的用途，无人打开）
 */
public class SelectAreaActivity extends BaseActivity {
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.lv_area)
    ListView lvArea;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_area;
    }

    @Override
    protected void initData() {
        initTitle("选择地区");
    }
}
