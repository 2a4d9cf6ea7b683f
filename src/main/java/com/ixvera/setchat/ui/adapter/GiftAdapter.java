/*
 * Lists gifts, each row showing the gift's image (with the wide default image as placeholder),
 * name, coin price and count.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.GiftBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class GiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    private Context mContext;

    public GiftAdapter(Context mContext) {
        super(R.layout.adapter_gift);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftBean giftBean) {
        GlideUtils.loadImage(mContext, giftBean.getImage(), holder.getView(R.id.iv_gift_bg), R.mipmap.ic_default_wide);
        holder.setText(R.id.tv_gift_name, giftBean.getName());

        // Coin and count are turned into text with an empty-string prefix, so they show as digits
        // rather than being taken as string resource ids.
        holder.setText(R.id.tv_gold,""+giftBean.getCoin());

        holder.setText(R.id.tv_gift_number, "" + giftBean.getNum());
    }
}
