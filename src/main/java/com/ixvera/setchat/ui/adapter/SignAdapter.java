/*
 * Binds each day of a sign-in list to an item_sign row: the day number inside a fixed label, a
 * signed or unsigned icon, and the reward score after a plus sign.
 */
package com.ixvera.setchat.ui.adapter;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.SignBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SignAdapter extends BaseQuickAdapter<SignBean.Sign, BaseViewHolder> {

    public SignAdapter() {
        super(R.layout.item_sign);
    }


    @Override
    protected void convert(BaseViewHolder helper, SignBean.Sign item) {
        helper.setText(R.id.tv_day, "第" + item.getDays() + "天");
        // is_sign 0 shows the unsigned icon and the muted score colour, and any other value shows
        // the signed icon and the highlight colour; both branches set icon, text and colour so
        // reused rows keep nothing stale.
        if (item.getIs_sign() == 0) {
            helper.setImageResource(R.id.iv_signed, R.mipmap.icon_unselect_sign);
            helper.setText(R.id.tv_gold, "+" + item.getScore());
            helper.setTextColor(R.id.tv_gold, getContext().getResources().getColor(R.color.color_999999));
        } else {
            helper.setImageResource(R.id.iv_signed, R.mipmap.icon_select_sign);
            helper.setText(R.id.tv_gold, "+" + item.getScore());
            helper.setTextColor(R.id.tv_gold, getContext().getResources().getColor(R.color.color_FAB201));
        }
    }
}
