/*
 * Gift picker shown when asking for contact details: gifts load from the server into a
 * three-column grid, a tap marks one gift as the only selection, and confirm passes the chosen
 * gift to the listener. The gift list is requested during construction, without a loading dialog.
 */
package com.ixvera.setchat.pop;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.ui.adapter.SystemGiftAdapter;
import com.ixvera.setchat.ui.bean.SystemGiftBean;

import java.io.IOException;

import okhttp3.Call;

/**
 * 索要联系方式：选一个系统礼物赠送给对方。
 */
public class GetPhonePopupWindow extends BasePopupWindow {
    private SystemGiftAdapter mGiftAdapter;
    /**
     * Null until the first tap, and replaced by each later tap.
     */
    private SystemGiftBean mSelectGift;
    private OnGetListener onGetListener;

    public GetPhonePopupWindow(Activity context) {
        super(context, R.layout.pop_get_phone);
        RecyclerView rvGift = find(R.id.rv_gift);
        rvGift.setLayoutManager(new GridLayoutManager(context, 3));
        mGiftAdapter = new SystemGiftAdapter(context);
        rvGift.setAdapter(mGiftAdapter);
        mGiftAdapter.setOnItemClickListener((adapter, view, position) ->
                mSelectGift = LiveGiftListPopupWindow.selectGift(mGiftAdapter, position));
        find(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        find(R.id.tv_sure).setOnClickListener(v -> {
            // With no gift chosen the user gets a toast and the listener is not called.
            if (mSelectGift == null) {
                ToastUtils.show(mContext, "请选择礼物");
                return;
            }
            // The popup stays open after this call; the caller decides when to dismiss it.
            onGetListener.onGetPhone(mSelectGift);
        });
        getSystemGift();
    }

    private void getSystemGift() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SYSTEM_GIFT_LIST).post().json().build()
                .noEnqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The data field is parsed as a JSON array of SystemGiftBean and replaces
                        // the adapter's list.
                        mGiftAdapter.setNewInstance(JSONUtils.jsonString2Beans(data, SystemGiftBean.class));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Server errors are shown as a toast, while network failures leave the
                        // grid empty with no message.
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }

    public void setOnGetListener(OnGetListener onGetListener) {
        this.onGetListener = onGetListener;
    }

    public interface OnGetListener {
        void onGetPhone(SystemGiftBean giftBean);
    }
}
