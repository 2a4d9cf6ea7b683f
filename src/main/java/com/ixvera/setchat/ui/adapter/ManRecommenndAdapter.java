/*
 * Binds each HomeUserInfoBean to one recommendation card from item_recommend_for_man. The card
 * shows the avatar, the nickname, an age badge styled by sex, the level, online text, a monthly
 * video-chat price line and three flag icons. Taps on the price text and the cv_view container are
 * not handled here; the base adapter reports them to whatever child-click listener the owning
 * screen registers.
 */
package com.ixvera.setchat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.HomeUserInfoBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class ManRecommenndAdapter extends BaseQuickAdapter<HomeUserInfoBean, BaseViewHolder> {
    public ManRecommenndAdapter() {
        super(R.layout.item_recommend_for_man);
        // Only these two ids are forwarded by BaseQuickAdapter as child clicks; other views in the
        // card produce no child-click event.
        addChildClickViewIds(R.id.tv_price, R.id.cv_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeUserInfoBean item) {
        RoundedImageView avatarView = holder.getView(R.id.iv_avatar);
        // Rounds the top two corners by 12dp each and leaves the bottom two square; dip2px
        // converts the 12dp to pixels for the device density.
        avatarView.setCornerRadius(ScreenUtils.dip2px(getContext(), 12), ScreenUtils.dip2px(getContext(), 12), 0, 0);
        GlideUtils.loadImage(getContext(), item.getHead_img(), avatarView, R.mipmap.ic_default_wide);
        holder.setText(R.id.tv_name, item.getUser_nickname());
        TextView sexView = holder.getView(R.id.tv_sex);
        sexView.setText(item.getAge());
        // Sex arrives as a string: "0" picks the woman style, and every other value picks the man
        // style. equals is called on getSex(), so a null sex throws here.
        if (item.getSex().equals("0")) {
            sexView.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            sexView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            sexView.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            sexView.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            sexView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            sexView.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));

        }
        holder.setText(R.id.tv_tycoon, item.getUser_level());
        holder.setText(R.id.tv_online_status, item.getIs_online());
        TextView priceView = holder.getView(R.id.tv_price);
        priceView.setText("视频聊天仅需¥" + item.getCharge() + "/月");
        ImageView vipView = holder.getView(R.id.iv_vip);
        ImageView certifiedView = holder.getView(R.id.iv_certified_status);
        ImageView audioView = holder.getView(R.id.iv_audio);
        // Each flag is set in both directions so a recycled view never keeps an icon from its
        // previous row: vip 1, certified status 2 and is_audio 1 show their icons, and any other
        // value hides them.
        vipView.setVisibility(item.getVip() == 1 ? View.VISIBLE : View.GONE);
        certifiedView.setVisibility(item.getCertified_status() == 2 ? View.VISIBLE : View.GONE);
        audioView.setVisibility(item.getIs_audio() == 1 ? View.VISIBLE : View.GONE);
    }
}
