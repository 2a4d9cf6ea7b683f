/*
 * Shows MemberBean amounts as selectable money tiles in adapter_recharge, putting the yen sign
 * before the amount and switching text colour and background by isSelect.
 */
package com.ixvera.setchat.ui.adapter;

import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.MemberBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WithdrawalAdapter extends BaseQuickAdapter<MemberBean , BaseViewHolder> {
    public WithdrawalAdapter() {
        super(R.layout.adapter_recharge);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean item) {
        TextView tv_money = helper.itemView.findViewById(R.id.tv_money);

        tv_money.setText("¥"+item.getMoney());
        // Colour and background both follow isSelect, so a recycled tile never keeps another
        // item's highlight; e.g. money 50 selected shows ¥50 in color8600FF on the theme shape.
        tv_money.setTextColor(getContext().getResources().getColor(item.isSelect() ? R.color.color8600FF : R.color.color_333333));
        tv_money.setBackgroundResource(item.isSelect() ? R.drawable.shape_4radius_theme : R.drawable.shape_4radius_eeeeee);

    }
}
