/*
 * Shows contract type names as selectable chips, styling each one from its checked flag. Taps on
 * the name view are reported through BaseQuickAdapter's child click callback, where the owner can
 * change checked flags and rebind.
 */
package com.ixvera.setchat.ui.adapter;

import android.graphics.Color;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.ContractTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 类型列表
 */
public class ContractTypeAdapter extends BaseQuickAdapter<ContractTypeBean, BaseViewHolder> {


    public ContractTypeAdapter() {
        super(R.layout.item_contract_type);
        // Registers the name view so taps on it reach the adapter's child click listener.
        addChildClickViewIds(R.id.tv_complain_name);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContractTypeBean contractTypeBean) {

        // Both branches set the text color and the background, so a recycled chip never keeps the
        // selected look from an earlier item.
        if (contractTypeBean.isChecked()){
            holder.setTextColor(R.id.tv_complain_name,getContext().getResources().getColor(R.color.color8600FF))
                    .setBackgroundResource(R.id.tv_complain_name, R.drawable.shape_choose_pic_bg);
        }else {
            holder.setTextColor(R.id.tv_complain_name, Color.parseColor("#333333"))
                    .setBackgroundResource(R.id.tv_complain_name, R.drawable.shape_unselect_bg);
        }


        holder.setText(R.id.tv_complain_name,contractTypeBean.getName());

    }
}
