/*
 * Gift panel used during a call: the caller supplies the gift list, shown in a four-column grid. A
 * tap selects one gift with the shared helper, and send passes it to the listener. Unlike
 * GetPhonePopupWindow, nothing is loaded from the server here.
 */
package com.ixvera.setchat.pop;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.adapter.SystemGiftAdapter;
import com.ixvera.setchat.ui.bean.SystemGiftBean;

import java.util.List;

/**
 * 通话中送礼底部弹窗：点选一个礼物后点赠送回调。
 */
public class LiveGiftListPopupWindow extends BasePopupWindow {
    /**
     * Null until a gift is tapped, which the send handler checks.
     */
    private SystemGiftBean mSelectGift;
    private OnButtonClickListener onButtonClickListener;

    public LiveGiftListPopupWindow(Activity context, List<SystemGiftBean> giftList) {
        super(context, R.layout.pop_live_gift_list);
        RecyclerView rvGift = find(R.id.rv_gift);
        rvGift.setLayoutManager(new GridLayoutManager(context, 4));
        SystemGiftAdapter giftAdapter = new SystemGiftAdapter(context);
        rvGift.setAdapter(giftAdapter);
        giftAdapter.setNewInstance(giftList);
        giftAdapter.setOnItemClickListener((adapter, view, position) -> mSelectGift = selectGift(giftAdapter, position));
        find(R.id.tv_send).setOnClickListener(v -> {
            if (mSelectGift == null) {
                ToastUtils.show(mContext, "请选择礼物");
                return;
            }
            // The listener must be set before send is tapped; the popup stays open after the
            // callback.
            onButtonClickListener.OnClickSelectGiftInfo(mSelectGift);
        });
    }

    /**
     * 单选：只保留 position 处的礼物为选中。
     */
    static SystemGiftBean selectGift(SystemGiftAdapter adapter, int position) {
        // Changes the flags on the adapter's own beans, so the selection stays on those objects.
        List<SystemGiftBean> gifts = adapter.getData();
        for (int i = 0; i < gifts.size(); i++) {
            // Example: with three gifts and position 1, the flags become false, true, false.
            gifts.get(i).setSelect(i == position);
        }
        // The whole list is redrawn, because the previously selected item could be at any
        // position.
        adapter.notifyDataSetChanged();
        // position must lie within the adapter data, otherwise get throws.
        return gifts.get(position);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void OnClickSelectGiftInfo(SystemGiftBean systemGiftBean);
    }
}
