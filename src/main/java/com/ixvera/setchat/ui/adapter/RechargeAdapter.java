/*
 * Renders recharge options as adapter_recharge cells that show the price after a yuan sign, and
 * highlights the cell whose MemberBean reports isSelect.
 */
package com.ixvera.setchat.ui.adapter;

import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.MemberBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RechargeAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
    public RechargeAdapter() {
        super(R.layout.adapter_recharge);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberBean memberBean) {
        TextView tvMoney = holder.itemView.findViewById(R.id.tv_money);
        tvMoney.setText("¥"+memberBean.getMoney());
        // Text color and background both follow isSelect, so the host moves the highlight by
        // updating the beans and rebinding. Unselected cells get the grey style.
        tvMoney.setTextColor(getContext().getResources().getColor(
                memberBean.isSelect()? R.color.color8600FF: R.color.color_333333));
        tvMoney.setBackgroundResource(memberBean.isSelect()? R.drawable.shape_4radius_theme: R.drawable.shape_4radius_eeeeee);
    }
}
