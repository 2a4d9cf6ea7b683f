/*
 * Inflates item_tycoon for each HomeUserInfoBean; convert binds nothing, so every row shows only
 * what the layout itself defines.
 */
package com.ixvera.setchat.ui.adapter;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.HomeUserInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TycoonAdapter extends BaseQuickAdapter<HomeUserInfoBean, BaseViewHolder> {



    public TycoonAdapter() {
        super(R.layout.item_tycoon);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeUserInfoBean item) {
    }
}
