/*
 * Lists profit entries as adapter_profit rows, each showing a user's nickname and that entry's
 * diamond change.
 */
package com.ixvera.setchat.ui.adapter;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.ProfitBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ProfitAdapter extends BaseQuickAdapter<ProfitBean, BaseViewHolder> {
    public ProfitAdapter() {
        super(R.layout.adapter_profit);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProfitBean profitBean) {
        holder.setText(R.id.tv_name,profitBean.getUser_nickname());
        // The value returned by getChange_diamond is shown as it is, with no formatting or sign
        // added.
        holder.setText(R.id.tv_money,profitBean.getChange_diamond());
    }
}
