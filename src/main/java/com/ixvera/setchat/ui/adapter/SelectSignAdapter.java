/*
 * Binds SignContractBean rows for item_selectsign. Each row shows avatar, name, age with sex
 * styling, level, an online-status label, the item's time followed by a fixed suffix, and a
 * selection mark. The mark reads only the bean's select flag, and this adapter never changes that
 * flag. Whoever toggles it must also refresh the row for the mark to update.
 */
package com.ixvera.setchat.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.SignContractBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SelectSignAdapter extends BaseQuickAdapter<SignContractBean, BaseViewHolder> {


    public SelectSignAdapter() {
        super(R.layout.item_selectsign);
    }


    @Override
    protected void convert(BaseViewHolder helper, SignContractBean item) {
        ImageView ivSelect = helper.getView(R.id.iv_select);
        GlideUtils.loadCircleImage(getContext(), item.getHead_img(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getUser_nickname());
        TextView tv_sex = helper.getView(R.id.tv_sex);
        // Concatenating with "" turns the age into text so setText does not take it as a resource
        // id.
        tv_sex.setText(item.getAge()+"");
        // 0 selects the woman styling and any other value the man styling; both branches set
        // background, icon and colour.
        if (item.getSex() == 0) {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }
        helper.setText(R.id.tv_tycoon,item.getUser_level()+"");

        // Codes 1 to 4 map to their own labels, and any other code keeps the default, which equals
        // the code-1 label.
        String onlineStatus = "在线";
        if (item.getIs_online() == 1){
            onlineStatus = "在线";
        }else if (item.getIs_online() == 2){
            onlineStatus = "离线";
        }else if(item.getIs_online() == 3){
            onlineStatus = "忙碌";
        }else if(item.getIs_online() == 4){
            onlineStatus = "空闲";
        }

        helper.setText(R.id.tv_online_status,onlineStatus);

        // The line is getTime followed by a fixed suffix text.
        helper.setText(R.id.tv_desc,item.getTime()+"看过你");

        // Setting resource 0 clears the image, so a reused row drops a mark left from an earlier
        // item.
        if (item.isSelect()){
            ivSelect.setImageResource(R.mipmap.login_select);
        }else {
            ivSelect.setImageResource(0);
        }
    }
}
