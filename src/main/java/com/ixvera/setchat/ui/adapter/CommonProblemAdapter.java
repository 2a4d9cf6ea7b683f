/*
 * Lists HelpProblemBean items in item_common_problem rows, showing only each title; this adapter
 * sets no click handling of its own.
 */
package com.ixvera.setchat.ui.adapter;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.HelpProblemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 常见问题：每行一个问题标题
 */
public class CommonProblemAdapter extends BaseQuickAdapter<HelpProblemBean, BaseViewHolder> {

    public CommonProblemAdapter() {
        super(R.layout.item_common_problem);
    }

    @Override
    protected void convert(BaseViewHolder holder, HelpProblemBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
    }
}
