/*
 * Binds each HomeUserInfoBean into an item_recommend row: avatar, name, age with sex styling,
 * level, online text, either a signature line or a distance line, and VIP, certification and audio
 * badges. The type given to the constructor matters only for rows whose sex is "0", where it picks
 * between distance and signature. The follow button's label and its tap both depend on is_follow.
 * A tap with "0" asks the registered listener to follow and passes the row position. Any other
 * value asks the listener to open a message, so the listener has to be set before rows can be
 * tapped.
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

public class RecommenndAdapter extends BaseQuickAdapter<HomeUserInfoBean, BaseViewHolder> {

    /**
     * Display mode fixed at construction and read only in convert: for sex "0" rows, 1 shows
     * distance, 2 or 3 show the signature, and any other value leaves both views' visibility
     * untouched.
     */
    private int mType;
    /**
     * Receives the follow button's taps; the click handler calls it directly, so it must be set
     * before any row is tapped.
     */
    OnFollowOrSendMessageListener onFollowOrSendMessageListener;

    public void setOnFollowOrSendMessageListener(OnFollowOrSendMessageListener onFollowOrSendMessageListener) {
        this.onFollowOrSendMessageListener = onFollowOrSendMessageListener;
    }

    public RecommenndAdapter(int type) {
        super(R.layout.item_recommend);
        this.mType = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeUserInfoBean item) {
        GlideUtils.loadCircleImage(getContext(), item.getHead_img(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getUser_nickname());
        TextView tv_sex = helper.getView(R.id.tv_sex);
        tv_sex.setText(item.getAge());
        // The sex string "0" gets the woman background, icon and text colour, and any other value
        // gets the man set; both branches set all three so a reused row keeps nothing from its
        // previous item.
        if (item.getSex().equals("0")) {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }
        helper.setText(R.id.tv_tycoon, item.getUser_level());
        helper.setText(R.id.tv_online_status, item.getIs_online());
        TextView descView = helper.findView(R.id.tv_desc);
        TextView tvDistanceView = helper.findView(R.id.tv_distance);
        // An empty signature is replaced by a fixed placeholder text, while the distance line is
        // getJuli after a fixed prefix label.
        descView.setText(item.getAutograph().isEmpty() ? "未设置签名" : item.getAutograph());
        tvDistanceView.setText("距您" + item.getJuli());
        // Sex is parsed as an int here, so only "0" reaches the mType choice; for example sex "0"
        // with mType 2 shows the signature, while any other sex always shows distance and hides
        // the signature.
        if (Integer.parseInt(item.getSex()) == 0) {
            if (mType == 1) {
                tvDistanceView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.GONE);
            } else if (mType == 2 || mType == 3) {
                tvDistanceView.setVisibility(View.GONE);
                descView.setVisibility(View.VISIBLE);
            }
        } else {
            tvDistanceView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.GONE);
        }

        TextView tvAddFriend = helper.getView(R.id.tv_follow);
        // An is_follow of "0" means not yet followed and shows the follow prompt; any other value
        // shows the message label, matching what the tap handler below does.
        if (!item.getIs_follow().equals("0")) {
            helper.setText(R.id.tv_follow, "发消息");
        } else {
            helper.setText(R.id.tv_follow, "+关注");
        }
        // The handler reads is_follow again when tapped and takes the adapter position at that
        // moment, which can differ from the bind-time position after items are inserted or
        // removed.
        tvAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.getIs_follow().equals("0")){
                    onFollowOrSendMessageListener.onSendMessage(item);
                }else {
                    onFollowOrSendMessageListener.onFollow(item,helper.getAdapterPosition());
                }
            }
        });

        ImageView ivVip = helper.getView(R.id.iv_vip);
        ImageView ivCertified = helper.getView(R.id.iv_certified_status);
        ImageView ivAudio = helper.getView(R.id.iv_audio);
        // Each badge shows only for one exact code (vip 1, certified_status 2, is_audio 1); every
        // other value hides it, which also resets a reused row.
        ivVip.setVisibility(item.getVip()==1?View.VISIBLE:View.GONE);
        ivCertified.setVisibility(item.getCertified_status()==2?View.VISIBLE:View.GONE);
        ivAudio.setVisibility(item.getIs_audio()==1?View.VISIBLE:View.GONE);
    }

    /**
     * Callbacks for the follow button; onFollow also receives the adapter position read at tap
     * time.
     */
    public interface OnFollowOrSendMessageListener{
        void onFollow(HomeUserInfoBean item,int position);
        void onSendMessage(HomeUserInfoBean item);
    }
}
