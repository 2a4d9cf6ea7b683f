/*
 * Lets the user pick the per-minute price for voice and video calls. On start it loads the price
 * configuration, storing the allowed choices in prices and the two current prices in voicePrice
 * and videoPrice. Tapping a row opens a list of those choices. Every save sends both prices
 * together: the chosen one for the tapped kind and the stored current value for the other. The
 * stored values and labels change only after the server accepts the save.
 */
package com.ixvera.setchat.ui.mine.activity;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 收费设置：语音、视频通话每分钟的价格，从价格配置的可选价格中选择
 */
public class ChargingSetActivity extends BaseActivity {

    private TextView tvVoicePrice;
    private TextView tvVideoPrice;
    private String voicePrice;
    private String videoPrice;
    /**
     * Starts as an empty array so the dialog gets a non-null list even before the configuration
     * arrives. Until then the dialog shows no choices.
     */
    private String[] prices = new String[0];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charging_set;
    }

    @Override
    protected void initData() {
        initTitle("收费设置");
        tvVoicePrice = findViewById(R.id.tv_voice_price);
        tvVideoPrice = findViewById(R.id.tv_video_price);
        findViewById(R.id.rl_voice_price).setOnClickListener(v -> selectPrice(true));
        findViewById(R.id.rl_video_price).setOnClickListener(v -> selectPrice(false));
        getPriceConfiguration();
    }

    /**
     * 价格配置：可选价格 price[]，当前的 voice_price、video_price
     */
    private void getPriceConfiguration() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.PRICE_CONFIGURATION)
                .json()
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                List<String> list = JSONUtils.parserArray(data, "price", String.class);
                // If the response has no price array, the previous choices are kept.
                if (list != null) {
                    prices = list.toArray(new String[0]);
                }
                // If a current price comes back null, showPrices shows an empty label rather than
                // a price.
                voicePrice = JSONUtils.getNoteJson(data, "voice_price");
                videoPrice = JSONUtils.getNoteJson(data, "video_price");
                showPrices();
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

    private void showPrices() {
        // A price of "10" is shown as "10金币/分钟".
        tvVoicePrice.setText(voicePrice == null ? "" : voicePrice + "金币/分钟");
        tvVideoPrice.setText(videoPrice == null ? "" : videoPrice + "金币/分钟");
    }

    private void selectPrice(boolean voice) {
        new AlertDialog.Builder(mContext)
                .setTitle(voice ? "语音通话价格" : "视频通话价格")
                .setItems(prices, (dialog, which) -> settingPrice(voice ? prices[which] : voicePrice,
                        voice ? videoPrice : prices[which]))
                .show();
    }

    /**
     * 保存收费设置（SETTING_PRICE 与 BILLING_SETTINGS 是同一接口）
     */
    private void settingPrice(String voice, String video) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SETTING_PRICE)
                .addParam("voice_price", voice)
                .addParam("video_price", video)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The fields are updated only here, after success, so a rejected save leaves the
                // labels on the last accepted prices.
                voicePrice = voice;
                videoPrice = video;
                showPrices();
                toast(msg);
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
}
