/*
 * Binds RewardBean rows for item_reward, a ranking list whose first three rows get medal and
 * avatar-frame artwork while later rows hide the medal and clear the frame. Each row also shows
 * avatar, name, age with sex styling, a prefixed level value, an online-status label and the
 * diamond amount. The data has to arrive already sorted, because nothing here looks at a score to
 * decide placement.
 */
package com.ixvera.setchat.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.RewardBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RewardAdapter extends BaseQuickAdapter<RewardBean, BaseViewHolder> {

    public RewardAdapter() {
        super(R.layout.item_reward);
    }


    @Override
    protected void convert(BaseViewHolder helper, RewardBean item) {
        ImageView ivReward = helper.getView(R.id.iv_reward);
        FrameLayout frmAvatar = helper.getView(R.id.frm_avatar);
        // Rank comes from layout position, not from any item field, so list order decides it:
        // position 0 is first place. A recycled row may come from a later position, so the medal
        // is shown again before the artwork is chosen.
        ivReward.setVisibility(View.VISIBLE);
        if (helper.getLayoutPosition() == 0){
            ivReward.setBackgroundResource(R.mipmap.icon_one);
            frmAvatar.setBackgroundResource(R.mipmap.icon_first);
        }else  if (helper.getLayoutPosition() == 1){
            ivReward.setBackgroundResource(R.mipmap.icon_two);
            frmAvatar.setBackgroundResource(R.mipmap.icon_second);
        }else  if (helper.getLayoutPosition() == 2){
            ivReward.setBackgroundResource(R.mipmap.icon_three);
            frmAvatar.setBackgroundResource(R.mipmap.icon_third);
        }else {
            ivReward.setVisibility(View.INVISIBLE);
            // Passing 0 removes the background, so a reused row that once held a top-three frame
            // shows none; INVISIBLE on the medal keeps its space in the layout.
            frmAvatar.setBackgroundResource(0);
        }

        GlideUtils.loadCircleImage(getContext(), item.getHead_img(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getUser_nickname());
        TextView tv_sex = helper.getView(R.id.tv_sex);
        // Concatenating with "" turns the age into a String, so setText treats it as text rather
        // than as a resource id.
        tv_sex.setText(item.getAge()+"");
        // Sex is numeric here: 0 gets the woman background, icon and colour, any other value the
        // man set, and both branches set all three properties so nothing carries over on reuse.
        if (item.getSex() == 0) {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }
        // The level is shown after a fixed prefix label.
        helper.setText(R.id.tv_tycoon, "魅力值"+item.getUser_level());

        // Codes 1 to 4 each select their own label; any other code keeps the default, which is the
        // same label as code 1. For example, is_online 3 shows the third label and 7 shows the
        // code-1 label.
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
