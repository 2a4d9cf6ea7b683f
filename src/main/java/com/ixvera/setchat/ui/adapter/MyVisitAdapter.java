/*
 * Binds each visitor record to an adapter_visit row: avatar, name, an age badge styled by sex,
 * level, online status, a follow-button label and the visit time. All the work is in convert,
 * which sets every field on each bind so that recycled rows keep no leftover state.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.MyVisitBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MyVisitAdapter extends BaseQuickAdapter<MyVisitBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public MyVisitAdapter(Context context){
        super(R.layout.adapter_visit);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyVisitBean.DataBean dataBean) {
        GlideUtils.loadCircleImage(getContext(), dataBean.getHead_img(),
                holder.getView(R.id.iv_avatar));
        TextView tv_online_status = holder.findView(R.id.tv_online_status);
        holder.setText(R.id.tv_name,dataBean.getUser_nickname());

        TextView tvSex = holder.getView(R.id.tv_sex);
        tvSex.setText(dataBean.getAge()+"");
        // Sex arrives as a string here. Only "0" selects the woman style and anything else selects
        // the man style. getSex must not return null, or equals throws.
        if (dataBean.getSex().equals("0")) {
            tvSex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tvSex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tvSex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tvSex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }

        holder.setText(R.id.tv_tycoon,dataBean.getUser_level() + "");
        // Same mapping as the other lists: 2 is offline, 3 busy and 4 idle, and any other code
        // reads as online.
        String onlineStatus = "在线";
        if (dataBean.getIs_online() == 2) {
            onlineStatus = "离线";
        } else if (dataBean.getIs_online() == 3) {
            onlineStatus = "忙碌";
        }  else if (dataBean.getIs_online() == 4) {
            onlineStatus = "空闲";
        }
        tv_online_status.setText(onlineStatus);

        //是否关注将  添加关注改为 发消息
        if (dataBean.getFollow() == 1) {
            holder.setText(R.id.tv_follow, "发消息");
        } else {
            holder.setText(R.id.tv_follow, "+关注");
        }

        holder.setText(R.id.tv_desc,dataBean.getVisitor_time());
    }
}
