/*
 * Shows a single delivery address entry. bindLayout inflates fragment_address, and ButterKnife
 * binds its nine text views to fields. The set-default, delete and edit views are routed to
 * onViewClicked.
 */
package com.ixvera.setchat.ui.mine.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.setchat.R;
import com.ixvera.setchat.base.LazyBaseFragments;

/**
 * 收货地址条目（无人使用；没有地址相关接口）
 */
public class AddressFragment extends LazyBaseFragments {
    @BindView(R.id.tv_receiver_name)
    TextView tvReceiverName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.tv_zip_code)
    TextView tvZipCode;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_setting_default)
    TextView tvSettingDefault;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_editor)
    TextView tvEditor;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_address, null);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    /**
     * One handler serves the three action views, so any behaviour added here has to branch on
     * view.getId().
     */
    @OnClick({R.id.tv_setting_default, R.id.tv_delete, R.id.tv_editor})
    public void onViewClicked(View view) {
    }
}
