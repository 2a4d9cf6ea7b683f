/*
 * Runs a one-to-one chat screen around an EaseChatFragment that is built from the launching
 * intent's extras. initData registers two app-private broadcast receivers and an EventBus
 * subscription, and onDestroy removes them. Bubble clicks on custom "SendGift" messages post the
 * envelope id to a status endpoint. The reply then either shows RedEnvelopePop, or marks the
 * message with setRedReceive and opens ReceiveEnvelopeActivity through jumpRed. The agree and
 * reject broadcasts each post a derived chat id and, on success, send a fixed text into the chat.
 * EventBus events of type 0 and 1 start a voice or video call in the fragment.
 */
package com.ixvera.setchat.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.base.BaseActivity;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.pop.RedEnvelopePop;
import com.ixvera.setchat.ui.bean.RedEnvelopeBean;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.EventMessage;
import com.hyphenate.easeui.utils.EventBusUtils;
import com.hyphenate.easeui.utils.PreferenceProvider;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天
 */
public class ChatActivity extends BaseActivity {

    /**
     * Static handle to the live chat screen. initData sets it and onDestroy resets it to null, so
     * readers must expect null when no chat is open.
     */
    public static ChatActivity activityInstance;
    /**
     * Created in initData. initClick, both receivers, the EventBus handler, back handling and
     * result forwarding all dereference it, so none of them may run before initData.
     */
    private EaseChatFragment chatFragment;
    protected InputMethodManager inputMethodManager;
    /**
     * Peer id taken from the "userId" extra. onNewIntent compares against it, and both receivers
     * derive the server chat id from it.
     */
    String toChatUsername;
    /**
     * Popup for received gift envelopes. Its button marks the shown message as state 1.
     */
    private RedEnvelopePop mRedEnvelopePop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected void initData() {
        // Both receivers registered here are unregistered in onDestroy; each pair must stay
        // together or the receiver leaks or unregistering throws.
        IntentFilter intentFilter = new IntentFilter("com.ixvera.agree.toPhone");
        registerNotExported(agreeReceiver, intentFilter);

        IntentFilter rejectFilter = new IntentFilter("com.ixvera.reject.toPhone");
        registerNotExported(rejectReceiver, rejectFilter);

        // Paired with the unregister in onDestroy, so onReceiveEvent only fires while this screen
        // exists.
        EventBusUtils.register(this);
        activityInstance = this;
        // 聊天人或群id
        toChatUsername = getIntent().getExtras().getString("userId");

        // Bundle.getBoolean yields false when the extra is absent, so the fragment then starts in
        // the offline state.
        boolean onLineState = getIntent().getExtras().getBoolean("onLineState");
        chatFragment = new EaseChatFragment();
        chatFragment.setState(onLineState);

        //使用EaseChatFragment
        chatFragment.setArguments(getIntent().getExtras());
        // The fragment receives the whole extras bundle, so it reads the same userId this activity
        // stored.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Must follow the fragment's creation because initClick installs the helper on
        // chatFragment.
        initClick();
    }

    /**
     * What ContextCompat.registerReceiver(.., RECEIVER_NOT_EXPORTED) does in core 1.9+ (core 1.6.0 here):
     * the platform flag from API 33, below it a signature permission only this app holds.
     */
    private void registerNotExported(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the platform flag keeps the receiver private. Older versions fall back to
        // the permission string built on the next branch, so only senders holding it can reach the
        // receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    private void initClick() {
        mRedEnvelopePop = new RedEnvelopePop(mContext);
        // Pressing the popup's button marks the message as state 1 in the chat list.
        mRedEnvelopePop.setOnButtonClickListener(message -> chatFragment.setRedReceive(message, 1));

        // Only the bubble click carries behaviour; every other callback is empty or returns false
        // or null.
        chatFragment.setChatFragmentHelper(new EaseChatFragment.EaseChatFragmentHelper() {
            @Override
            public void onSetMessageAttributes(EMMessage message) {

            }

            @Override
            public void onEnterToChatDetails() {

            }

            @Override
            public void onAvatarClick(String username) {

            }

            @Override
            public void onAvatarLongClick(String username) {

            }

            @Override
            public boolean onMessageBubbleClick(EMMessage message) {

                // Non-custom message bodies make this cast throw; the catch below ends handling,
                // so such bubbles only get the false result.
                try {
                    EMCustomMessageBody customBody = (EMCustomMessageBody) message.getBody();
                    String event = customBody.event();

                    /**
                     * 自定义礼物消息
                     */
                    if ( event.equals("SendGift")) {
                        message.getIntAttribute(message.getMsgId(),0);
                        // Received gifts take path 1, which shows the popup on success. The user's
                        // own gifts take path 2, which marks them and opens the details directly.
                        if (message.direct()== EMMessage.Direct.RECEIVE){
                            if (message.direct()== EMMessage.Direct.RECEIVE) {
                                redShowState(message,1);
                            }
                        }else {
                            redShowState(message,2);
                        }
                    }
                }catch (Exception e){
                }


                return false;
            }

            @Override
            public void onMessageBubbleLongClick(EMMessage message) {

            }

            @Override
            public boolean onExtendMenuItemClick(int itemId, View view) {
                return false;
            }

            @Override
            public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
                return null;
            }
        });

    }

    /**
     * Looks up the envelope id stored on the message under "red_envelope_id", leaving "" if the
     * attribute is missing. It posts that id as chat_id, and type picks what the success and error
     * callbacks do with the same message.
     */
    private void redShowState(EMMessage message,int type) {
        String redId = "";
        try {
            redId =  message.getStringAttribute("red_envelope_id");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        // Copied into a variable that is never reassigned so the anonymous callback can capture
        // it; redId itself changes inside the try.
        String finalRedId = redId;
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.RED_SHOW_STATE)
                .addParam("chat_id", redId)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Example: the user taps their own gift, the server accepts, the message is marked
                // 0 and the details page opens with state 0 and no time text.
                if(type==2){
                    chatFragment.setRedReceive(message,0);
                    jumpRed(message,finalRedId,0,"");
                }else {
                    mRedEnvelopePop.setRedContent(toChatUsername,message,"2012");
                    mRedEnvelopePop.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Only these two codes change the message state and open the details page, with
                // states 1 and 2 respectively; any other code just shows the server message.
                if(code == -222){
                   //-222 领取     去红包详情页
                    chatFragment.setRedReceive(message,1);
                    jumpRed(message,finalRedId,1,"");
                }
                else if(code == -223){
                    //-223 来晚了    去红包详情页
                    chatFragment.setRedReceive(message,2);
                    jumpRed(message,finalRedId,2,msg);
                }else {
                    toast(msg);
                }
            }

            // A transport failure leaves the message state and the screen unchanged.
            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

    }

    /**
     * Opens ReceiveEnvelopeActivity for the envelope in message. isReceive uses the same 0/1/2
     * states as setRedReceive. msg is shown as the time text, and only the -223 path passes a
     * non-empty one.
     */
    public void jumpRed(EMMessage message, String redId, int isReceive, String msg) {
        RedEnvelopeBean bean = new RedEnvelopeBean();
        // Left null when the attribute is missing, so the details page gets null money or content
        // text.
        String redNum = null;
        String redFrom = null;
        try {
            redNum = message.getStringAttribute("red_envelope_money");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        try {
           redFrom = message.getStringAttribute("giftName");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        bean.setShowMoney(redNum);
        String headImUrl;
        // A received envelope shows the sender's cached avatar; an own envelope shows the user's
        // own avatar.
        if (message.direct()==EMMessage.Direct.RECEIVE){
            headImUrl = new PreferenceProvider(mContext).getIMHeadImage(message.getUserName());
        }else {
            headImUrl = new PreferenceProvider(mContext).getMySelfImHead();
        }
        bean.setHeadImgUrl(headImUrl);
        // The display name is looked up by the peer id, not by the message sender, which is the
        // same user in a one-to-one chat.
        String userName = MyApplication.mPreferenceProvider.getIMUserName(toChatUsername);
        bean.setShowName(message.direct()==EMMessage.Direct.RECEIVE ? userName :"您");
        bean.setShowContent(redFrom);
        Bundle bundle = new Bundle();
        bundle.putSerializable("redBean", bean);
        bean.setIsReceive(isReceive);
        bean.setShowTime(msg);
        MyApplication.openActivity(mContext, ReceiveEnvelopeActivity.class, bundle);
    }


    /**
     * Delivered on the main thread because the fragment starts UI flows. Event types other than 0
     * and 1 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage messageEvent) {
        switch (messageEvent.getType()) {
            case 0: { //语音通话
                chatFragment.jumpAudio();
                break;
            }
            case 1: {//视频通话
                chatFragment.jumpVideo();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Cleared so the static handle does not keep the destroyed activity alive.
        activityInstance = null;
        if (agreeReceiver != null) {
            unregisterReceiver(agreeReceiver);
        }
        if (rejectReceiver != null) {
            unregisterReceiver(rejectReceiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The same peer keeps this screen. A different peer finishes it and restarts with the new
        // intent, so initData rebuilds the fragment for that user.
        String username = intent.getStringExtra("userId");
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the fragment; the activity's own super call is
        // skipped.
        chatFragment.onBackPressed();
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the chat SDK's notifier each time the screen returns to the foreground.
        EaseUI.getInstance().getNotifier().reset();
    }


    protected void hideSoftKeyboard() {
        // The keyboard is dismissed only when the window is not already in hidden-input mode and
        // some view holds focus, because the window token comes from that view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so results of pickers or calls started by the fragment reach it.
        chatFragment.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Created with the activity, before initData registers it, so onDestroy always finds it
     * non-null.
     */
    BroadcastReceiver agreeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The server id is toChatUsername with its first six characters removed; a shorter id
            // makes substring throw.
            agreePhone(toChatUsername.substring(6));
        }
    };

    BroadcastReceiver rejectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            rejectPhone(toChatUsername.substring(6));
        }
    };

    /**
     * 同意
     */
    private void agreePhone(String uid) {
        // Posts the derived chat id. On success it shows the server message and sends "已同意" into
        // the chat through the fragment; an error only shows the message.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.AGREE_TO_PHONE)
                .addParam("chat_id", uid)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        chatFragment.sendTextMessage("已同意");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }

    /**
     * 拒绝
     */
    private void rejectPhone(String uid) {
        // Mirrors agreePhone on its own endpoint, sending "已拒绝" on success.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.REJECT_TO_PHONE)
                .addParam("chat_id", uid)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        chatFragment.sendTextMessage("已拒绝");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }

}
