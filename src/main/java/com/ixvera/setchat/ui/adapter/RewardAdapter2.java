/*
 * Binds RewardBean rows for item_reward2, the part of a ranking list after the top three. The
 * number in tv_reward is the layout position plus four, so this list starts at fourth place. The
 * rest of the row is filled the same way as the top-three rows: avatar, name, age with sex
 * styling, prefixed level, online-status label and diamond amount.
 */
package com.ixvera.setchat.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.RewardBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RewardAdapter2 extends BaseQuickAdapter<RewardBean, BaseViewHolder> {

    public RewardAdapter2() {
        super(R.layout.item_reward2);
    }


    @Override
    protected void convert(BaseViewHolder helper, RewardBean item) {
        TextView tv_reward = helper.getView(R.id.tv_reward);
        // Only positions 0 to 6 are written, as the texts 4 to 10; for example position 0 shows
        // "4" and position 6 shows "10".
        if (helper.getLayoutPosition() == 0){
            tv_reward.setText("4");
        }else  if (helper.getLayoutPosition() == 1){
            tv_reward.setText("5");
        }else  if (helper.getLayoutPosition() == 2){
            tv_reward.setText("6");
        }else if (helper.getLayoutPosition() == 3){
            tv_reward.setText("7");
        }else if (helper.getLayoutPosition() == 4){
            tv_reward.setText("8");
        }else if (helper.getLayoutPosition() == 5){
            tv_reward.setText("9");
        }else if (helper.getLayoutPosition() == 6){
            tv_reward.setText("10");
        }
        GlideUtils.loadCircleImage(getContext(), item.getHead_img(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getUser_nickname());
        TextView tv_sex = helper.getView(R.id.tv_sex);
        // Concatenating with "" turns the age into a String so setText uses it as text, not as a
        // resource id.
        tv_sex.setText(item.getAge()+"");
        // 0 gets the woman styling and any other sex value the man styling, with all three
        // properties set in both branches.
        if (item.getSex() == 0) {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }
        helper.setText(R.id.tv_tycoon, "魅力值"+item.getUser_level());

        // Codes 1 to 4 each pick a label, and any other code falls back to the same label as code
        // 1.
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

        helper.setText(R.id.tv_diamonds, item.getDiamond());
    }
}
