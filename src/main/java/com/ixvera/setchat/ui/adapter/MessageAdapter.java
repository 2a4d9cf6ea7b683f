/*
 * Renders chat conversations in item_message rows. Each row shows the avatar, a nickname colored
 * by VIP state, the time of the last message, a one-line preview chosen by that message's type,
 * and an unread badge. Clicks on the row body and on its delete button both go to the single
 * OnItemClickListener given through setOnItemClickListener. Every field except name, avatar and
 * VIP colour is read from the conversation's last message, so each bind depends on that message
 * being present.
 */
package com.ixvera.setchat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.bean.MessageBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Date;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    /**
     * Context passed by the caller and used for image loading and color lookups; the text preview
     * uses the base adapter's getContext() instead.
     */
    Context mContext;
    OnItemClickListener onItemClickListener;

    public MessageAdapter(Context context) {
        super(R.layout.item_message);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageBean mBean) {
        RoundedImageView roundedImageView = holder.getView(R.id.civ_avatar);
        Button btnDelete = holder.getView(R.id.btn_delete);
        GlideUtils.loadImage(mContext, mBean.getHeadImage(), roundedImageView, R.mipmap.ic_default_header);
        TextView textView = holder.getView(R.id.tv_message_content);
        TextView tvUnreadNum = holder.getView(R.id.tv_chat_message_num);
        holder.setText(R.id.tv_message_name, mBean.getNickName());
        // Any non-zero vip value paints the name holo_red_light; zero gives color_333333.
        holder.setTextColor(R.id.tv_message_name, mBean.getVip() != 0 ? mContext.getResources().getColor(R.color.holo_red_light) : mContext.getResources().getColor(R.color.color_333333));
        holder.setText(R.id.tv_message_time, DateUtils.getTimestampString(new Date(mBean.getConversation().getLastMessage().getMsgTime())));
        // Message types are compared by ordinal. A text message whose ext map holds a "SendGift"
        // key shows the red-packet label, and other text goes through digest and smiley
        // conversion. A type outside the five listed leaves the preview text a recycled row
        // already had.
        if (mBean.getConversation().getLastMessage().getType().ordinal() == EMMessage.Type.TXT.ordinal()) {
            if (mBean.getConversation().getLastMessage().ext().containsKey("SendGift")) {
                textView.setText("[红包]");
            } else {
                // BufferType.SPANNABLE keeps the emoji spans that getSmiledText builds into the
                // digest text.
                textView.setText(EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(mBean.getConversation().getLastMessage(), getContext())), TextView.BufferType.SPANNABLE);
            }
        } else if (mBean.getConversation().getLastMessage().getType().ordinal() == EMMessage.Type.IMAGE.ordinal()) {
            textView.setText("[图片]");
        } else if (mBean.getConversation().getLastMessage().getType().ordinal() == EMMessage.Type.VIDEO.ordinal()) {
            textView.setText("[视频]");
        } else if (mBean.getConversation().getLastMessage().getType().ordinal() == EMMessage.Type.VOICE.ordinal()) {
            textView.setText("[语音]");
        } else if (mBean.getConversation().getLastMessage().getType().ordinal() == EMMessage.Type.CUSTOM.ordinal()) {
            textView.setText("[红包]");
        }

        // The badge is hidden with INVISIBLE rather than GONE so its space stays reserved and the
        // row does not shift as counts reach zero.
        if (mBean.getConversation().getUnreadMsgCount() > 0) {
            tvUnreadNum.setText(String.valueOf(mBean.getConversation().getUnreadMsgCount()));
            tvUnreadNum.setVisibility(View.VISIBLE);
        } else {
            tvUnreadNum.setVisibility(View.INVISIBLE);
        }
        // Both listeners are reattached on every bind so they capture the current bean.
        // setOnItemClickListener must have been called before any tap, since the handlers call the
        // listener without a null check.
        holder.getView(R.id.rllt_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it follows moves made
                // since binding.
                onItemClickListener.onItemClick(mBean, holder.getAdapterPosition());
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.deleteHistory(mBean, holder.getAdapterPosition());
            }
        });
        LogUtils.e("TAG", mBean.getConversation().getLastMessage().getBody().toString());

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * position is the adapter position at the moment of the click.
     */
    public interface OnItemClickListener {
        void deleteHistory(MessageBean bean, int position);//删除历史记录

        void onItemClick(MessageBean bean, int position);
    }
}
