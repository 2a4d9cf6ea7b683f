/*
 * Binds each AddressSelectBean to one item_address_select row, putting its area and city into two
 * text views. AFinalRecyclerViewAdapter calls two hooks here: one to pick the row layout and one
 * to fill a row for a position.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.setchat.adapter.BaseRecyclerViewHolder;
import com.ixvera.setchat.ui.bean.AddressSelectBean;

/**
 * 选择地址：区域名 + 所在城市
 */
public class AddressSelectAdapter extends AFinalRecyclerViewAdapter<AddressSelectBean> {

    public AddressSelectAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_address_select;
    }

    /**
     * Looks both text views up again on every bind, since the holder keeps no references to them.
     */
    @Override
    protected void onBind(BaseRecyclerViewHolder holder, int position, AddressSelectBean data) {
        ((TextView) holder.itemView.findViewById(R.id.tv_area)).setText(data.getArea());
        ((TextView) holder.itemView.findViewById(R.id.tv_city)).setText(data.getCity());
    }
}
