/*
 * Displays the activity_my_qr_code layout under the customer-service title. initData does nothing
 * beyond setting that title.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.widget.ImageView;

import butterknife.BindView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.base.BaseActivity;

/**
 * 客服二维码
 */
public class CustomerActivity extends BaseActivity {
    @BindView(R.id.iv_code)
    ImageView ivCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    protected void initData() {
        initTitle("联系客服");
    }
}
