/*
 * Fills one item_appointment row per ContractBean: a round avatar, the nickname, an age badge
 * styled by sex, and the appointment title, time and address. BaseQuickAdapter calls convert for
 * every row it binds, so each call sets every view it touches again.
 */
package com.ixvera.setchat.ui.adapter;

import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.ContractBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 约会对象：对方头像、昵称、性别年龄，以及约会类型、时间、地点
 */
public class AppointmentAdapter extends BaseQuickAdapter<ContractBean, BaseViewHolder> {

    public AppointmentAdapter() {
        super(R.layout.item_appointment);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContractBean item) {
        GlideUtils.loadCircleImage(getContext(), item.getHead_img(), holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getUser_nickname());
        TextView tvSex = holder.getView(R.id.tv_sex);
        // Appending "" turns the int age into text; passing the int alone would choose the setText
        // overload that takes a string resource id.
        tvSex.setText(item.getAge() + "");
        // Only sex 0 gets the woman background, icon and colour; any other value, including
        // unknown ones, gets the man styling.
        if (item.getSex() == 0) {
            tvSex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tvSex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tvSex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tvSex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }
        holder.setText(R.id.tv_type, item.getTitle());
        holder.setText(R.id.tv_time, item.getTime());
        holder.setText(R.id.tv_address, item.getAddress());
    }
}
