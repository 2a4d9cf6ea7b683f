/*
 * Lists diamond-change records in adapter_match_money rows, showing the remark, the creation time
 * and the amount with a leading plus sign.
 */
package com.ixvera.setchat.ui.adapter;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.MatchNvMoneyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MatchNvAdapter extends BaseQuickAdapter<MatchNvMoneyBean.DataBean, BaseViewHolder> {
    public MatchNvAdapter() {
        super(R.layout.adapter_match_money);
    }

    @Override
    protected void convert(BaseViewHolder holder, MatchNvMoneyBean.DataBean item) {
        holder.setText(R.id.tv_match_name, item.getRemark());
        holder.setText(R.id.tv_time, item.getCreate_time());
        // The amount string is parsed as a double and truncated toward zero, so "12.9" shows
        // "+12"; non-numeric text throws NumberFormatException.
        holder.setText(R.id.tv_match_money, "+" + (int) Double.parseDouble(item.getChange_diamond()));
    }

}
