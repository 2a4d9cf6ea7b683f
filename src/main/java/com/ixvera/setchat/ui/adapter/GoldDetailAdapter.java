/*
 * Binds each GoldDetailBean to an adapter_match_money row with its remark, creation time and coin
 * change. The change is shown exactly as the string received, with no sign or number formatting
 * added here. IncomeAdapter uses the same layout.
 */
package com.ixvera.setchat.ui.adapter;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.GoldDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 金币明细：说明、时间、变动数量（服务端给出带符号的数量，如 +50 / -30）
 */
public class GoldDetailAdapter extends BaseQuickAdapter<GoldDetailBean, BaseViewHolder> {

    public GoldDetailAdapter() {
        super(R.layout.adapter_match_money);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoldDetailBean item) {
        holder.setText(R.id.tv_match_name, item.getRemark());
        holder.setText(R.id.tv_time, item.getCreate_time());
        holder.setText(R.id.tv_match_money, item.getChange_coin());
    }
}
