/*
 * Shows gift tiles from SystemGiftBean: a selected or unselected frame, the gift image with
 * ic_default_wide as placeholder, and the coin price.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.SystemGiftBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

//系统礼物
public class SystemGiftAdapter extends BaseQuickAdapter<SystemGiftBean, BaseViewHolder> {

    /**
     * Context passed to Glide for every image load.
     */
    private Context mContext;

    public SystemGiftAdapter(Context context) {
        super(R.layout.item_system_gift);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemGiftBean item) {
        // Both states set a background, so a recycled tile never keeps another gift's selection;
        // changing isSelect and notifying the adapter repaints the frame.
        if (item.isSelect()) {
            helper.setBackgroundResource(R.id.llyt_parent, R.drawable.shape_select_gift_bg);
        } else {
            helper.setBackgroundResource(R.id.llyt_parent, R.drawable.shape_unselect_gift_bg);
        }
        GlideUtils.loadImage(mContext, item.getImage(), helper.getView(R.id.iv_gift),
                R.mipmap.ic_default_wide);
        helper.setText(R.id.tv_gold, item.getCoin());

    }
}
