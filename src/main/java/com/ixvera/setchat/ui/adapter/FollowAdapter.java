/*
 * Supplies item_follow rows for a list of HomeUserInfoBean; convert binds no fields, so each row
 * shows the layout exactly as inflated.
 */
package com.ixvera.setchat.ui.adapter;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.HomeUserInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FollowAdapter extends BaseQuickAdapter<HomeUserInfoBean, BaseViewHolder> {

    public FollowAdapter() {
        super(R.layout.item_follow);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeUserInfoBean item) {

    }

}
