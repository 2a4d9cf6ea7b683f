/*
 * Shows the user's phone, wx and qq contact values and opens editors for the wx and qq ones.
 * onResume fills each label from the stored user info, but only when that value is non-empty. The
 * wx and qq rows start WxSetActivity or QqSetActivity for a result, passing the current label
 * text. onActivityResult writes the returned value back into the matching label.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.setchat.R;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.utils.LoginCheckUtils;

/**
 * 联系方式
 */
public class ContactInformationActivity extends BaseActivity {

    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_set_phone)
    TextView tvSetPhone;
    @BindView(R.id.tv_set_wx)
    TextView tvSetWx;
    @BindView(R.id.tv_set_qq)
    TextView tvSetQq;

    @Override
    protected void initData() {
        initTitle("联系方式设置");
        viewLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty stored value leaves the label's existing text in place. Because
        // onActivityResult runs before onResume when an editor returns, a non-empty stored value
        // here replaces the text set there.
        if (!TextUtils.isEmpty(LoginCheckUtils.getUserInfo().getMobile())) {
            tvSetPhone.setText(LoginCheckUtils.getUserInfo().getMobile());
        }
        if (!TextUtils.isEmpty(LoginCheckUtils.getUserInfo().getWechat())) {
            tvSetWx.setText(LoginCheckUtils.getUserInfo().getWechat());
        }
        if (!TextUtils.isEmpty(LoginCheckUtils.getUserInfo().getQq())) {
            tvSetQq.setText(LoginCheckUtils.getUserInfo().getQq());
        }
    }

    @OnClick({R.id.llyt_set_phone, R.id.llyt_set_wx, R.id.llyt_set_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_set_phone:
                break;
            case R.id.llyt_set_wx:
                Bundle bundleWx = new Bundle();
                // The current label text, trimmed, is passed under "wx" as the editor's starting
                // value.
                bundleWx.putString("wx", tvSetWx.getText().toString().trim());
                Intent intentWx = new Intent(mContext, WxSetActivity.class);
                intentWx.putExtras(bundleWx);
                // Request code 1000 marks the wx editor and 1001 the qq one; onActivityResult uses
                // them to pick the label to update.
                startActivityForResult(intentWx, 1000);
                break;
            case R.id.llyt_set_qq:
                Bundle bundleQQ = new Bundle();
                bundleQQ.putString("qq", tvSetQq.getText().toString().trim());
                Intent intentQQ = new Intent(mContext, QqSetActivity.class);
                intentQQ.putExtras(bundleQQ);
                startActivityForResult(intentQQ, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves the shown text unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                // The wx editor returns its value under "wxNumber" and the qq editor under
                // "qqNumber"; any other request code is ignored.
                tvSetWx.setText(data.getStringExtra("wxNumber"));
            } else if (requestCode == 1001) {
                tvSetQq.setText(data.getStringExtra("qqNumber"));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_information;
    }
}
