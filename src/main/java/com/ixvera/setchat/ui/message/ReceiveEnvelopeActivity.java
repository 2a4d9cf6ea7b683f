/*
 * Shows one red envelope passed in through the serializable "redBean" extra: sender avatar, name,
 * message, amount and claim status. The status label is chosen from getIsReceive. Back buttons
 * close the screen, and the withdrawal entry opens WithdrawalActivity and then closes the screen.
 */
package com.ixvera.setchat.ui.message;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.ui.bean.RedEnvelopeBean;
import com.ixvera.setchat.ui.mine.activity.WithdrawalActivity;
import com.hyphenate.easeui.utils.GlideEngine;
import com.makeramen.roundedimageview.RoundedImageView;

public class ReceiveEnvelopeActivity extends BaseActivity {

    @BindView(R.id.riv_head)
    RoundedImageView rivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_go_money)
    TextView tvGoMoney;
    @BindView(R.id.tv_bacl)
    TextView tvBacl;
    @BindView(R.id.tv_receive)
    TextView tvReceive;
    /**
     * Read once in initData. If the extra is missing, this stays null and setContent throws a
     * NullPointerException.
     */
    private RedEnvelopeBean mRedEnvelopeBean;

    @Override
    protected void initData() {
        mRedEnvelopeBean = (RedEnvelopeBean) getIntent().getSerializableExtra("redBean");
        setContent();
    }

    private void setContent() {
        GlideEngine.loadCircleImage(mContext, mRedEnvelopeBean.getHeadImgUrl(), rivHead);
        // The sender's display name is followed by a fixed suffix; the amount below gets a unit
        // suffix the same way.
        tvName.setText(mRedEnvelopeBean.getShowName() + "发出的红包");
        tvContent.setText(mRedEnvelopeBean.getShowContent());
        tvMoney.setText(mRedEnvelopeBean.getShowMoney() + "元");
        // Logs the raw status value at error level each time the content is set.
        Log.e("ppppppllllll", "setContent: " + mRedEnvelopeBean.getIsReceive());
        // Only 0, 1 and 2 set a label; any other value leaves tvReceive with its layout text.
        if (mRedEnvelopeBean.getIsReceive() == 0) {
            //待领取

            tvReceive.setText("待领取");

        } else if (mRedEnvelopeBean.getIsReceive() == 1) {
            // 已领取
            tvReceive.setText("已领取");
        } else if (mRedEnvelopeBean.getIsReceive() == 2) {
            tvReceive.setText("已过期");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_envelope;
    }


    /**
     * A transparent status bar lets the layout draw behind it.
     */
    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }


    /**
     * iv_back and tv_bacl both just finish. tv_go_money opens withdrawal first, so Back from there
     * does not return here.
     */
    @OnClick({R.id.iv_back, R.id.tv_bacl, R.id.tv_go_money})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_bacl:

                finish();
                break;

            case R.id.tv_go_money:
                MyApplication.openActivity(mContext, WithdrawalActivity.class);
                finish();
                break;
        }
    }
}
