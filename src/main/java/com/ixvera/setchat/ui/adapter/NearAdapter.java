/*
 * Binds nearby users to item_near rows with avatar, name, age badge, level, online text, distance,
 * badges for VIP, certification and voice signature, and one button that either follows the user
 * or opens messaging. The button's tap goes to an OnFollowOrSendMessageListener, which the host
 * must install with setOnFollowOrSendMessageListener before any tap. The choice between following
 * and messaging is made from is_follow when the button is tapped, not when the row is bound.
 */
package com.ixvera.setchat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.HomeUserInfoBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class NearAdapter extends BaseQuickAdapter<HomeUserInfoBean, BaseViewHolder> {
    OnFollowOrSendMessageListener onFollowOrSendMessageListener;

    public NearAdapter() {
        super(R.layout.item_near);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeUserInfoBean homeUserInfoBean) {
        GlideUtils.loadCircleImage(getContext(), homeUserInfoBean.getHead_img(),
                baseViewHolder.getView(R.id.iv_avatar));
        baseViewHolder.setText(R.id.tv_name, homeUserInfoBean.getUser_nickname());

        TextView tvSex = baseViewHolder.getView(R.id.tv_sex);
        tvSex.setText(homeUserInfoBean.getAge());
        // Only the string "0" selects the woman style; getSex must not be null.
        if (homeUserInfoBean.getSex().equals("0")) {
            tvSex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tvSex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tvSex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tvSex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }

        //等级
        baseViewHolder.setText(R.id.tv_tycoon, homeUserInfoBean.getUser_level());
        //在线
        baseViewHolder.setText(R.id.tv_online_status, homeUserInfoBean.getIs_online());
        //距离
        baseViewHolder.setText(R.id.tv_distance, "距您" + homeUserInfoBean.getJuli());
        TextView tvFollow = baseViewHolder.getView(R.id.tv_follow);

        // An is_follow of "0" means the user is not followed yet, so the button offers "+关注"; any
        // other value offers messaging.
        if (homeUserInfoBean.getIs_follow().equals("0")) {
            baseViewHolder.setText(R.id.tv_follow, "+关注");
        } else {
            baseViewHolder.setText(R.id.tv_follow, "发消息");
        }

        // A new listener is attached on each bind so it captures this row's bean and holder.
        // Because is_follow is read inside onClick, a bean the host updates after a follow
        // switches the tap's action even before the row is rebound.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeUserInfoBean.getIs_follow().equals("0")) {
                    // The adapter position lets the host update just this row after following.
                    onFollowOrSendMessageListener.onFollow(homeUserInfoBean, baseViewHolder.getAdapterPosition());
                } else {
                    onFollowOrSendMessageListener.onSendMessage(homeUserInfoBean);
                }
            }
        });

        ImageView ivVip = baseViewHolder.getView(R.id.iv_vip);
        ImageView ivCertifiedStatus = baseViewHolder.getView(R.id.iv_certified_status);
        ImageView ivAudio = baseViewHolder.getView(R.id.iv_audio);
        // Each badge shows only for one exact code (vip 1, certified_status 2, is_audio 1) and is
        // GONE otherwise, so recycled rows drop old badges.
        ivVip.setVisibility(homeUserInfoBean.getVip() == 1 ? View.VISIBLE : View.GONE);
        ivCertifiedStatus.setVisibility(homeUserInfoBean.getCertified_status() == 2 ? View.VISIBLE : View.GONE);
        //语音签名
        ivAudio.setVisibility(homeUserInfoBean.getIs_audio() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Contract for the row's button; exactly one of these fires per tap, chosen by is_follow.
     */
    public interface OnFollowOrSendMessageListener {
        /**
         * 关注
         */
        void onFollow(HomeUserInfoBean homeUserInfoBean, int position);

        /**
         * 发信息
         */
        void onSendMessage(HomeUserInfoBean homeUserInfoBean);
    }

    public void setOnFollowOrSendMessageListener(OnFollowOrSendMessageListener onFollowOrSendMessageListener) {
        this.onFollowOrSendMessageListener = onFollowOrSendMessageListener;
    }
}
