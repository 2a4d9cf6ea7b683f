/*
 * Runs a one-to-one chat screen on the Hyphenate client, with the peer whose id arrives in the
 * fragment arguments. Every outgoing text, voice or image message goes through sendMessage, which
 * lets the optional helper add attributes, sends, and then reloads the whole conversation into the
 * adapter. Incoming messages from the same peer trigger the same reload through a listener that is
 * registered in initData and removed in onDestroy. The helper gets first say on bubble and menu
 * taps. The call buttons only post EventBus events, leaving the host to call jumpAudio or
 * jumpVideo.
 */
package com.ixvera.setchat.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.model.EventMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.base.LazyBaseFragments;
import com.ixvera.setchat.ui.home.AudioActivity;
import com.ixvera.setchat.ui.home.VideoActivity;
import com.ixvera.setchat.utils.AudioRecordButton;
import com.ixvera.setchat.utils.GlideUtils;
import com.ixvera.setchat.utils.PhotoSelectSingleUtile;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 单聊页：消息列表、文字/语音/图片发送、礼物红包与索要手机号消息
 */
public class EaseChatFragment extends LazyBaseFragments {

    /**
     * Request code for the photo picker. onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_CODE_PICTURE = 3;
    /** 礼物红包状态，按消息 id 存在消息属性里：0 待领取，1 已领取，2 已过期 */
    private static final String[] RED_STATES = {"待领取", "已领取", "已过期"};

    private String toChatUsername;
    /**
     * Read only when the title is built in initView, so setState must be called before the view is
     * created to have any effect.
     */
    private boolean onLine;
    /**
     * Optional. Every use checks for null, and a null helper leaves the default handling in place.
     */
    private EaseChatFragmentHelper chatFragmentHelper;
    private RecyclerView rvChat;
    private EditText etContent;
    private AudioRecordButton btnRecord;
    private TextView tvVoice;
    private BaseQuickAdapter<EMMessage, BaseViewHolder> adapter;
    private MediaPlayer mediaPlayer;

    public void setState(boolean onLine) {
        this.onLine = onLine;
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_ease_chat, null);
    }

    @Override
    public void initView() {
        toChatUsername = getArguments().getString("userId");
        rvChat = mRootView.findViewById(R.id.rv_chat);
        etContent = mRootView.findViewById(R.id.et_content);
        btnRecord = mRootView.findViewById(R.id.btn_record);
        tvVoice = mRootView.findViewById(R.id.tv_voice);

        // The title shows the stored display name, or the raw peer id when that name is empty.
        String name = MyApplication.mPreferenceProvider.getIMUserName(toChatUsername);
        ((TextView) mRootView.findViewById(R.id.tv_title)).setText((name.isEmpty() ? toChatUsername : name) + (onLine ? "（在线）" : ""));
        mRootView.findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        mRootView.findViewById(R.id.tv_send).setOnClickListener(v -> {
            // Input is trimmed, so whitespace-only text sends nothing and the field is not
            // cleared.
            String content = etContent.getText().toString().trim();
            if (!content.isEmpty()) {
                sendTextMessage(content);
                etContent.setText("");
            }
        });
        tvVoice.setOnClickListener(v -> {
            // The mode is inferred from the recorder's current visibility, and the label names the
            // mode that the next tap switches to.
            boolean toVoice = btnRecord.getVisibility() != View.VISIBLE;
            btnRecord.setVisibility(toVoice ? View.VISIBLE : View.GONE);
            etContent.setVisibility(toVoice ? View.GONE : View.VISIBLE);
            tvVoice.setText(toVoice ? "键盘" : "语音");
        });
        // Recorded seconds are rounded before sending, so 2.6 s is sent as length 3 and 2.4 s as
        // 2.
        btnRecord.setAudioFinishRecorderListener((seconds, filePath) ->
                sendMessage(EMMessage.createVoiceSendMessage(filePath, Math.round(seconds), toChatUsername)));
        mRootView.findViewById(R.id.tv_picture).setOnClickListener(this::onExtendMenuItemClick);
        mRootView.findViewById(R.id.tv_audio_call).setOnClickListener(this::onExtendMenuItemClick);
        mRootView.findViewById(R.id.tv_video_call).setOnClickListener(this::onExtendMenuItemClick);
    }

    @Override
    public void initData() {
        // The adapter is created here, and the listener is registered after it, because
        // refreshMessages needs the adapter to exist.
        adapter = new BaseQuickAdapter<EMMessage, BaseViewHolder>(R.layout.item_chat_message) {
            @Override
            protected void convert(BaseViewHolder holder, EMMessage message) {
                convertMessage(holder, message);
            }
        };
        rvChat.setLayoutManager(new LinearLayoutManager(mContext));
        rvChat.setAdapter(adapter);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refreshMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /** 读取会话全部消息并标为已读 */
    private void refreshMessages() {
        // Creation is enabled in this request, so a peer with no history still yields a
        // conversation.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
        if (conversation == null) {
            return;
        }
        conversation.markAllMessagesAsRead();
        // The list is replaced wholesale on every send and receive, so each refresh rebinds every
        // row.
        adapter.setList(conversation.getAllMessages());
        // Scrolls to the newest message, which is the last item.
        rvChat.scrollToPosition(adapter.getItemCount() - 1);
    }

    private void convertMessage(BaseViewHolder holder, EMMessage message) {
        boolean send = message.direct() == EMMessage.Direct.SEND;
        ((LinearLayout) holder.itemView).setGravity(send ? Gravity.END : Gravity.START);
        View bubble = holder.getView(R.id.ll_bubble);
        bubble.setBackgroundResource(send ? R.drawable.shape_chat_bubble_send : R.drawable.shape_chat_bubble_receive);
        // The listener captures this bind's message, so a recycled row acts on the message last
        // bound to it.
        bubble.setOnClickListener(v -> onBubbleClick(message));
        ImageView ivImage = holder.getView(R.id.iv_image);
        // Each bind first restores the defaults (image hidden, text shown, phone actions hidden)
        // because holders are recycled. The switch below changes only what its message type needs.
        holder.setGone(R.id.iv_image, true).setGone(R.id.tv_text, false).setGone(R.id.ll_phone_action, true);

        switch (message.getType()) {
            case TXT:
                holder.setText(R.id.tv_text, EaseSmileUtils.getSmiledText(mContext, ((EMTextMessageBody) message.getBody()).getMessage()));
                break;
            case IMAGE:
                holder.setGone(R.id.iv_image, false).setGone(R.id.tv_text, true);
                Glide.with(mContext).load(((EMImageMessageBody) message.getBody()).getLocalUrl()).into(ivImage);
                break;
            case VOICE:
                // Voice rows show only the length, for example [语音] 5" for a five-second clip.
                // Playback happens on a bubble tap.
                holder.setText(R.id.tv_text, "[语音] " + ((EMVoiceMessageBody) message.getBody()).getLength() + "\"");
                break;
            case CUSTOM:
                EMCustomMessageBody body = (EMCustomMessageBody) message.getBody();
                if ("SendGift".equals(body.event())) {
                    holder.setGone(R.id.iv_image, false);
                    // The thumbnail and name come from string attributes through attribute(),
                    // which yields an empty string when one is missing.
                    GlideUtils.loadImage(mContext, attribute(message, "giftThumb"), ivImage, R.mipmap.icon_chat_gift);
                    // An absent state attribute reads as 0, so a gift message that was never
                    // updated shows the first label.
                    holder.setText(R.id.tv_text, "礼物红包：" + attribute(message, "giftName")
                            + "\n" + RED_STATES[message.getIntAttribute(message.getMsgId(), 0)]);
                } else if ("GetPhone".equals(body.event())) {
                    // GetPhone reads the gift name from the custom body's params, not from message
                    // attributes as SendGift does.
                    String giftName = body.getParams().get("giftName");
                    holder.setText(R.id.tv_text, send ? "已送出礼物「" + giftName + "」，向对方索要手机号"
                            : "对方送你礼物「" + giftName + "」，想获取你的手机号");
                    // The agree and refuse buttons show only on received requests. The sender's
                    // own copy hides them.
                    holder.setGone(R.id.ll_phone_action, send);
                    // The broadcast carries only the action, with no message or peer attached.
                    holder.getView(R.id.tv_agree).setOnClickListener(v -> sendPhoneBroadcast("com.ixvera.agree.toPhone"));
                    holder.getView(R.id.tv_refuse).setOnClickListener(v -> sendPhoneBroadcast("com.ixvera.reject.toPhone"));
                }
                break;
            default:
                holder.setText(R.id.tv_text, EaseCommonUtils.getMessageDigest(message, mContext));
                break;
        }
    }

    private String attribute(EMMessage message, String key) {
        // A missing attribute makes the SDK throw HyphenateException, which is turned into an
        // empty string so that callers get a value instead of an exception.
        try {
            return message.getStringAttribute(key);
        } catch (HyphenateException e) {
            return "";
        }
    }

    private void onBubbleClick(EMMessage message) {
        // A helper that returns true consumes the tap. Otherwise only voice messages react, by
        // playing their local file.
        if (chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message)) {
            return;
        }
        if (message.getType() == EMMessage.Type.VOICE) {
            playVoice(((EMVoiceMessageBody) message.getBody()).getLocalUrl());
        }
    }

    private void playVoice(String path) {
        // Releases any previous player first, so starting a clip stops the one that is already
        // playing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare() is the blocking variant, so loading happens on the calling thread before
            // start.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            toast("语音播放失败");
        }
    }

    /** ChatActivity 的广播接收者处理同意/拒绝，只收本应用发出的广播 */
    private void sendPhoneBroadcast(String action) {
        mContext.sendBroadcast(new Intent(action).setPackage(mContext.getPackageName()));
    }

    private void onExtendMenuItemClick(View view) {
        // Same contract as bubble taps: true from the helper skips the default action for that
        // menu item.
        if (chatFragmentHelper != null && chatFragmentHelper.onExtendMenuItemClick(view.getId(), view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_picture:
                // Opens a single-photo picker with nothing preselected. The result comes back in
                // onActivityResult under REQUEST_CODE_PICTURE.
                PhotoSelectSingleUtile.selectSinglePhoto(mContext, new ArrayList<>(), REQUEST_CODE_PICTURE);
                break;
            case R.id.tv_audio_call:
                // Audio posts EventMessage(0) and video posts EventMessage(1). No call is started
                // here.
                EventBus.getDefault().post(new EventMessage(0));
                break;
            case R.id.tv_video_call:
                EventBus.getDefault().post(new EventMessage(1));
                break;
        }
    }

    public void jumpAudio() {
        startCall(AudioActivity.class);
    }

    public void jumpVideo() {
        startCall(VideoActivity.class);
    }

    /**
     * Shared by jumpAudio and jumpVideo, so both call screens receive the same extras.
     */
    private void startCall(Class<?> cls) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", toChatUsername);
        bundle.putBoolean("isComingCall", false);
        MyApplication.openActivity(mContext, cls, bundle);
    }

    public void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    /** 文件不存在时消息为 null，不发送 */
    private void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatFragmentHelper != null) {
            // Attributes are added before sending, so they go out with the message.
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // The status is checked right after sendMessage returns. The conversation is reloaded
        // either way, so the new message appears in the list.
        if (message.status() == EMMessage.Status.FAIL) {
            toast("发送失败");
        }
        refreshMessages();
    }

    /** 记录礼物红包的领取状态（0 待领取，1 已领取，2 已过期）并刷新气泡 */
    public void setRedReceive(EMMessage message, int state) {
        // Uses the message's own id as the attribute key, which is the same key convertMessage
        // reads to pick the state label.
        message.setAttribute(message.getMsgId(), state);
        // Redraws every row, because this message's position in the list is never looked up.
        adapter.notifyDataSetChanged();
    }

    public void onBackPressed() {
        // Finishes the host activity rather than popping the fragment.
        mContext.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            // Each picked item becomes its own image message, and each goes through the same
            // send-and-reload path.
            for (LocalMedia media : medias) {
                sendMessage(EMMessage.createImageSendMessage(MyApplication.selectPhotoShow(media), false, toChatUsername));
            }
        }
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // One matching message is enough. The loop returns after the first reload, so a
                // batch from this peer causes a single refresh, and messages from other peers
                // cause none.
                if (toChatUsername.equals(message.getFrom())) {
                    refreshMessages();
                    return;
                }
            }
        }

        // The remaining callbacks are empty, so read receipts, deliveries, recalls and changes do
        // not refresh the list.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * Host hooks for customising the chat. The boolean methods return true when the host has fully
     * handled the event.
     */
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
