/*
 * Shows the users of a TopicResultBean as avatars, reusing the item_live_enter_room_user layout
 * and loading each head_img into riv_user_photo.
 */
package com.ixvera.setchat.ui.adapter;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.TopicResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class TopicResultAdapter extends BaseQuickAdapter<TopicResultBean.UsersBean , BaseViewHolder>{
    public TopicResultAdapter() {
        super(R.layout.item_live_enter_room_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicResultBean.UsersBean item) {
        // Only the photo view is bound; other views in the reused layout keep what the layout
        // defines.
        RoundedImageView riv_head = helper.findView(R.id.riv_user_photo);
        ImageUtils.getPic(item.getHead_img() , riv_head , getContext());
    }
}
