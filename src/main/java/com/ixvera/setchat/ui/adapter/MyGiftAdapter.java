/*
 * Lists SystemGiftBean gifts in item_my_gift cells, showing each gift's image, name and coin
 * price.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.SystemGiftBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MyGiftAdapter extends BaseQuickAdapter<SystemGiftBean, BaseViewHolder> {
    private Context mContext;

    public MyGiftAdapter(Context context) {
        super(R.layout.item_my_gift);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemGiftBean item) {
        // Loads with the context given to the constructor, passing ic_default_wide as the default
        // image.
        GlideUtils.loadImage(mContext, item.getImage(), holder.getView(R.id.iv_gift), R.mipmap.ic_default_wide);
        holder.setText(R.id.tv_gift_name, item.getName());
        // Concatenating with "" yields a String, so a numeric coin value is shown as text and not
        // looked up as a resource id.
        holder.setText(R.id.tv_gold, item.getCoin() + "");
    }
}
