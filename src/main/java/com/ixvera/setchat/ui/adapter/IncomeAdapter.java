/*
 * Binds each IncomeBean to the same adapter_match_money row as GoldDetailAdapter, using the
 * diamond change string where the coin change would go. The remark and time are shown as received.
 */
package com.ixvera.setchat.ui.adapter;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.IncomeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 收益明细：说明、时间、钻石变动
 */
public class IncomeAdapter extends BaseQuickAdapter<IncomeBean, BaseViewHolder> {

    public IncomeAdapter() {
        super(R.layout.adapter_match_money);
    }

    @Override
    protected void convert(BaseViewHolder holder, IncomeBean item) {
        holder.setText(R.id.tv_match_name, item.getRemark());
        holder.setText(R.id.tv_time, item.getCreate_time());
        holder.setText(R.id.tv_match_money, item.getChange_diamond());
    }
}
