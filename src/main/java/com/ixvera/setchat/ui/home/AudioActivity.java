/*
 * Runs a one-to-one voice call screen on top of the inherited call machinery, driving the call by
 * posting message codes to the inherited handler. Once microphone permission is granted, it loads
 * the peer's profile, loops a ringtone, and waits for Hyphenate call-state callbacks. When the
 * call is accepted, the screen joins a socket room, starts a chronometer that ends the call at the
 * time limit, and watches the phone state. On disconnect it picks a status text from the error and
 * local flags, then after 200 ms endAudio bills the call and closes the screen. Gifts are charged
 * by the server first, then announced to the peer through Hyphenate messages that start an
 * animation on the receiving side.
 */
package com.ixvera.setchat.ui.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.setchat.MyApplication;
import com.ixvera.setchat.R;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.http.BaseCallBack;
import com.ixvera.setchat.http.BaseOkHttpClient;
import com.ixvera.setchat.pop.LiveGiftListPopupWindow;
import com.ixvera.setchat.ui.bean.CallStartBean;
import com.ixvera.setchat.ui.bean.SocketMessageRequestBean;
import com.ixvera.setchat.ui.bean.SystemGiftBean;
import com.ixvera.setchat.ui.bean.UserInfoBean;
import com.ixvera.setchat.utils.GlideUtils;
import com.ixvera.setchat.utils.LoginCheckUtils;
import com.ixvera.setchat.utils.PhoneStateManager;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.permissionx.guolindev.PermissionX;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 * 音频通话
 */
public class AudioActivity extends CallActivity implements EMMessageListener {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rl_red_animation)
    RelativeLayout rlRedAnimation;
    @BindView(R.id.iv_gift_animation)
    ImageView ivGiftAnimation;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_connect_status)
    TextView tvConnectStatus;
    @BindView(R.id.tv_audio_close)
    TextView tvAudioClose;
    @BindView(R.id.tv_audio_open)
    TextView tvAudioOpen;
    @BindView(R.id.tv_audio_gift)
    TextView tvAudioGift;
    /**
     * Set by the phone-state callback while a regular phone call has paused voice transfer, so it
     * is resumed once the phone is idle again.
     */
    private boolean isMuteState;
    /**
     * Set to true when this side answers. On ACCEPTED the speaker is switched on only while this
     * is still false, so the calling side, which never answers, gets the speaker at acceptance.
     */
    private boolean isHandsfreeState;
    /**
     * Filled asynchronously by getUserInfo and stays null until that request succeeds.
     */
    private UserInfoBean userInfoBean;
    /**
     * Read on DISCONNECTED for an answered call to choose between the "hung up" and "other party
     * hung up" texts. It is set when this side ends an answered incoming call, on logout, or by
     * the tick listener at the time limit. The close button on an outgoing call does not set it.
     */
    private boolean endCallTriggerByMe = false;
    Unbinder unbinder;
    /**
     * Assigned only for outgoing calls in showContent. The CONNECTING callback writes it back into
     * the status view.
     */
    String connectingText;

    /**
     * 通话计时
     */
    private int totalSeconds = 0;

    /**
     * A Handler of this screen used only in endAudio, to remove MyApplication.runnable.
     */
    Handler handler2 = new Handler();

    /**
     * 聊天有效时长  单位：n秒 后 断开
     */
    private long totalTime = 120L;
    /**
     * Holds the call number returned by CALL_START in startAudio.
     */
    private String call_no = "";
    private String price = "";

    /**
     * 是否处于通话中
     */
    private boolean isInCalling = false;
    /**
     * Set only by the logout broadcast receiver. When true, endAudio skips sending the leave_group
     * socket message.
     */
    private boolean isExceptionEndCall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        // Paired with unregisterReceiver in onDestroy. The receiver ends the call when a
        // "com.ixvera.logout" broadcast arrives.
        registerReceiver(broadcastReceiver, new IntentFilter("com.ixvera.logout"));
        StatusBarUtils.setStatusBarColor(this, R.color.transparent);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
        unbinder = ButterKnife.bind(this);

        // callType is an inherited field; this screen sets it to 0 before any call starts.
        callType = 0;
        final Window window = getWindow();
        // These flags let the call screen show above the lock screen, wake the display and keep it
        // lit while ringing or talking.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | //显示在锁屏/锁键盘的上面
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |//再来一次点亮屏幕
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |//保持屏幕亮着
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON //打开屏幕
        );
        // All further setup runs only from the grant callback. If RECORD_AUDIO is denied,
        // showContent never runs: no listeners, ringtone or timeout are installed and the screen
        // stays idle.
        PermissionX.init(this)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        showContent();
                    }
                });
    }

    private void showContent() {
        // msgid is an inherited field that gets a fresh random UUID every time the content is
        // shown.
        msgid = UUID.randomUUID().toString();
        // The call listener is added before the outgoing call message is posted below, so no state
        // change from that call is missed. onDestroy removes it.
        EMClient.getInstance().callManager().addCallStateChangeListener(emCallStateChangeListener);
        // username comes from the "userId" extra. Later code drops its first six characters with
        // substring(6) to get the server user id, so it must be at least six characters long.
        username = getIntent().getStringExtra("userId");
        getUserInfo();
        isInComingCall = getIntent().getBooleanExtra("isComingCall", false);
        mediaPlayer = new MediaPlayer();
        // The ringtone loops until the ACCEPTED callback stops it.
        mediaPlayer = MediaPlayer.create(this, R.raw.play_music);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        // For an outgoing call, show the connecting text and ask the inherited handler to place
        // the voice call. For an incoming call, route audio to the speaker and show the answer
        // button.
        if (!isInComingCall) {
            connectingText = getResources().getString(R.string.Are_connected_to_each_other);
            tvConnectStatus.setText(connectingText);
            handler.sendEmptyMessage(MSG_CALL_MAKE_VOICE);
        } else {
            audioManager.setSpeakerphoneOn(true);
            tvAudioOpen.setVisibility(View.VISIBLE);
        }

        // Schedules a 50-second guard, clearing any pending copy first so only one is queued.
        // ACCEPTED or DISCONNECTED removes it; otherwise timeoutHangup runs.
        handler.removeCallbacks(timeoutHangup);
        handler.postDelayed(timeoutHangup, 50 * 1000);
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // The chronometer text such as "01:05" splits on ":" into minutes and seconds,
                // giving 1 * 60 + 5 = 65. At "02:00" totalSeconds becomes 120 and equals
                // totalTime, so the end message is sent once, marked as this side's hang-up. The
                // exact == comparison works because the value is recomputed on every tick.
                String text = chronometer.getText().toString();
                String[] split = text.split(":");
                totalSeconds = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
                if (totalTime == totalSeconds) {
                    endCallTriggerByMe = true;
                    // 结束通话
                    handler.sendEmptyMessage(MSG_CALL_END);
                }
            }
        });

        // Registers for message callbacks so onCmdMessageReceived can play gift animations.
        // onDestroy removes this listener.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }


    @OnClick({R.id.tv_audio_close, R.id.tv_audio_gift, R.id.tv_audio_open})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_audio_close:
                // 挂断电话
                if (isInComingCall) {
                    if (isAnswered) {
                        endCallTriggerByMe = true;
                        handler.sendEmptyMessage(MSG_CALL_END);
                    } else {
                        isRefused = true;
                        handler.sendEmptyMessage(MSG_CALL_REJECT);
                    }
                } else {
                    // An outgoing call ends the same way whether ringing or connected.
                    // DISCONNECTED then chooses between hang-up and cancelled text using
                    // callingState.
                    handler.sendEmptyMessage(MSG_CALL_END);
                }
                break;
            case R.id.tv_audio_gift:
                // 打赏
                getSystemGiftList();
                break;
            case R.id.tv_audio_open:
                // Both branches do the same four steps when the logged-in user's sex value is 1
                // and otherwise. Disabling the button stops a second tap from posting another
                // answer message.
                if (LoginCheckUtils.getUserInfo().getSex() == 1) {
                    answerCall();
                } else {
                    tvAudioOpen.setEnabled(false);
                    // 接听电话
                    handler.sendEmptyMessage(MSG_CALL_ANSWER);
                    isAnswered = true;

                    isHandsfreeState = true;
                }

                break;
        }
    }

    private void getSystemGiftList() {
        // Fetches the gift catalogue and shows it in a popup at the bottom of the window. A
        // network failure is silent; a server error is shown as a toast.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SYSTEM_GIFT_LIST).post().json().build().enqueue(AudioActivity.this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                List<SystemGiftBean> systemGiftBeans = JSONUtils.jsonString2Beans(data, SystemGiftBean.class);
                LiveGiftListPopupWindow liveGiftListPopupWindow = new LiveGiftListPopupWindow(AudioActivity.this, systemGiftBeans);
                liveGiftListPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                liveGiftListPopupWindow.showAtLocation(AudioActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                // Choosing a gift closes the popup and sends it to the peer id, which is username
                // without its first six characters.
                liveGiftListPopupWindow.setOnButtonClickListener(systemGiftBean -> {
                    liveGiftListPopupWindow.dismiss();
                    sendGift(username.substring(6), systemGiftBean);
                });
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(AudioActivity.this, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * 发送礼物
     *
     * @param to_user_id
     * @param systemGiftBean
     */
    private void sendGift(String to_user_id, SystemGiftBean systemGiftBean) {
        // The gift is charged on the server first. Only after success are the two Hyphenate
        // messages below sent, so a failed charge sends nothing to the peer.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SEND_GIFT)
                .addParam("gift_id", systemGiftBean.getId())
                .addParam("to_user_id", to_user_id)
                .post()
                .build()
                .enqueue(AudioActivity.this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        ToastUtils.show(AudioActivity.this, msg);

                        // The command message goes to the call peer with the large image
                        // attribute. The peer's onCmdMessageReceived reads that attribute and
                        // plays the animation with it.
                        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        message.setAttribute("giftBigImage", systemGiftBean.getImages());

                        EMCmdMessageBody messageBody = new EMCmdMessageBody("sendGiftSuccess");
                        message.setTo(username); //给对方发送
                        message.addBody(messageBody);
                        EMClient.getInstance().chatManager().sendMessage(message);

                        // This second, custom message is addressed to a chat id made of a fixed
                        // prefix plus to_user_id. It carries the gift's name and images, the
                        // server's response data as red_envelope_id and the gift's coin value as
                        // red_envelope_money.
                        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        EMCustomMessageBody emCustomMessageBody = new EMCustomMessageBody("SendGift");
                        Map<String, String> params = new HashMap<>();
                        emMessage.setAttribute("giftName", systemGiftBean.getName());
                        emMessage.setAttribute("giftImage", systemGiftBean.getImage());
                        emMessage.setAttribute("giftThumb", systemGiftBean.getThumb());
                        emMessage.setAttribute("giftImages", systemGiftBean.getImages());
                        emCustomMessageBody.setParams(params);
                        emMessage.addBody(emCustomMessageBody);
                        emMessage.setTo("jiliao" + to_user_id);
                        emMessage.setAttribute("red_envelope_id", data);
                        emMessage.setAttribute("red_envelope_money", systemGiftBean.getCoin());
                        EMClient.getInstance().chatManager().sendMessage(emMessage);
                        // This text is shown on the sender's own screen. tvDesc becomes visible
                        // and hidden only through giftShow.
                        tvDesc.setText("红包发送成功");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(AudioActivity.this, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });

    }

    /**
     * Same steps as the inline answer branch in click: block further taps, post the answer
     * message, and record both the answered state and the speaker state.
     */
    private void answerCall() {
        tvAudioOpen.setEnabled(false);
        handler.sendEmptyMessage(MSG_CALL_ANSWER);
        isAnswered = true;
        isHandsfreeState = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the call listener, message listener and logout receiver, mirroring the
        // registrations in onCreate and showContent.
        EMClient.getInstance().callManager().removeCallStateChangeListener(emCallStateChangeListener);
        EMClient.getInstance().chatManager().removeMessageListener(this);
        unregisterReceiver(broadcastReceiver);
    }

    private void getUserInfo() {
        // Looks up the peer by username without its first six characters. The name is set before
        // the isFinishing check, and the image loads run only while the screen is not finishing.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", username.substring(6))
                .post()
                .build()
                .enqueue(AudioActivity.this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                        tvUserName.setText(userInfoBean.getUser_nickname());
                        if (!isFinishing()) {
                            // The blurred background uses the logged-in user's own head image,
                            // while the round avatar uses the peer's, with a default drawable as
                            // placeholder.
                            GlideUtils.loadImage(AudioActivity.this, LoginCheckUtils.getUserInfo().getHead_img(), ivBg, R.mipmap.icon_audio_avatar);
                            GlideUtils.loadCircleImage(AudioActivity.this, userInfoBean.getHead_img(), ivAvatar);

                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(AudioActivity.this, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }

    private void startAudio() {
        // Called only from the ACCEPTED callback, after the call is connected. It reports an audio
        // call to the server and keeps the returned call number.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CALL_START)
                .addParam("other_uid", username.substring(6))
                .addParam("type", "audio")
                .post()
                .build()
                .enqueue(AudioActivity.this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        CallStartBean startBean = JSONUtils.jsonString2Bean(data, CallStartBean.class);
                        call_no = startBean.getCall_no();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(AudioActivity.this, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }

    /**
     * 环信消息监听
     */
    @Override
    public void onMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        // Hyphenate delivers these callbacks off the main thread, so the view work is posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the last message of the batch is inspected. If it lacks the giftBigImage
                // attribute, the exception is printed and giftBigImage stays null.
                EMMessage emMessage = list.get(list.size() - 1);
                String giftBigImage = null;
                try {
                    giftBigImage = emMessage.getStringAttribute("giftBigImage");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                EMCmdMessageBody body = (EMCmdMessageBody) list.get(list.size() - 1).getBody();
                // Only the "sendGiftSuccess" action sent by sendGift on the peer's side triggers
                // the animation.
                if (body.action().equals("sendGiftSuccess")) {
                    giftShow(giftBigImage);
                }
            }
        });
    }


    /**
     * Loads the gift image into the overlay, then grows it from half to full size around its
     * center over 2000 ms. When the animation ends, both the overlay and tvDesc are hidden again.
     */
    private void giftShow(String giftBigImage) {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(2000);
        set.addAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvDesc.setVisibility(View.GONE);
                rlRedAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // A placeholder of 0 is passed, so nothing is shown until the gift image loads.
        GlideUtils.loadImage(this, giftBigImage, ivGiftAnimation, 0);

        rlRedAnimation.setVisibility(View.VISIBLE);
        rlRedAnimation.startAnimation(set);
        tvDesc.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> message) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> message) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    /**
     * Registered on ACCEPTED and removed in endAudio's onSuccess. It pauses voice transfer while
     * the phone has an active regular call and resumes it once the phone is idle.
     */
    PhoneStateManager.PhoneStateCallback phoneStateCallback = new PhoneStateManager.PhoneStateCallback() {


        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK://电话接通
                    // The isMuteState check makes repeated OFFHOOK or IDLE events no-ops. The flag
                    // changes only when the pause or resume call does not throw.
                    if (!isMuteState) {
                        try {
                            EMClient.getInstance().callManager().pauseVoiceTransfer();
                            isMuteState = true;
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE://电话空闲
                    if (isMuteState) {
                        try {
                            EMClient.getInstance().callManager().resumeVoiceTransfer();
                            isMuteState = false;
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 通话状态改变的监听
     */
    EMCallStateChangeListener emCallStateChangeListener = new EMCallStateChangeListener() {

        @Override
        public void onCallStateChanged(CallState callState, final CallError error) {
            // Call-state callbacks arrive off the main thread, so every view change below is
            // wrapped in runOnUiThread.
            EMLog.d("EMCallManager", "onCallStateChanged:" + callState);
            switch (callState) {
                case CONNECTING://正在连接对方
                    LogUtils.e("vvvvvvvvvvvvvv", "11111111111111");
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            tvConnectStatus.setText(connectingText);
                        }

                    });
                    break;
                case CONNECTED://双方已经建立连接
                    LogUtils.e("vvvvvvvvvvvvvv", "2222222222222");
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            if (isInComingCall) {
                                // After the connection is set up, the callee sees the invitation
                                // text and the caller sees the waiting text.
                                tvConnectStatus.setText("对方邀请你进行语音通话...");
                            } else {
                                tvConnectStatus.setText("等待对方接听...");
                            }
                        }

                    });

                    break;

                case ACCEPTED://电话接通成功
                    LogUtils.e("vvvvvvvvvvvvvv", "3333333333333333");
                    // The 50-second guard is cancelled as soon as the peer accepts.
                    handler.removeCallbacks(timeoutHangup);
                    if (LoginCheckUtils.getUserInfo().getSex() == 1) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                tvAudioGift.setVisibility(View.VISIBLE);

                                if (MyApplication.mWebSocket != null) {
                                    SocketMessageRequestBean socketMessageRequestBean = new SocketMessageRequestBean();
                                    socketMessageRequestBean.setType("entry");
                                    // The room id puts the peer id first when the logged-in user's
                                    // sex value is 1, and the own id first otherwise. For peer 42
                                    // and own id 7 that gives "42_7" in the first case and "7_42"
                                    // in the second.
                                    String room_id = username.substring(6) + "_" + LoginCheckUtils.getUserInfo().getId();
                                    socketMessageRequestBean.setRoom_id(room_id);
                                    MyApplication.mWebSocket.send(JSONUtils.toJsonString(socketMessageRequestBean));
                                    LogUtils.e("tttttttteeeee", "进入房间" + JSONUtils.toJsonString(socketMessageRequestBean));

                                }
                            }
                        });
                    } else {
                        if (MyApplication.mWebSocket != null) {
                            SocketMessageRequestBean socketMessageRequestBean = new SocketMessageRequestBean();
                            socketMessageRequestBean.setType("entry");
                            String room_id = LoginCheckUtils.getUserInfo().getId() + "_" + username.substring(6);
                            socketMessageRequestBean.setRoom_id(room_id);
                            MyApplication.mWebSocket.send(JSONUtils.toJsonString(socketMessageRequestBean));
                            LogUtils.e("tttttttteeeee", "进入房间" + JSONUtils.toJsonString(socketMessageRequestBean));

                        }
                    }

                    // Marks the call as active and stops the looping ringtone.
                    isInCalling = true;
                    mediaPlayer.stop();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isHandsfreeState) {
                                openSpeakerOn();
                            }
                            chronometer.setVisibility(View.VISIBLE);
                            // Resetting the base makes the chronometer read 00:00 at acceptance,
                            // so the tick listener's limit counts talk time only.
                            chronometer.setBase(SystemClock.elapsedRealtime());
                            chronometer.start();
                            tvConnectStatus.setText(getResources().getString(R.string.In_the_call));
                            // Setting callingState to NORMAL here lets DISCONNECTED tell an
                            // accepted outgoing call (hang-up text) from one cancelled while
                            // ringing.
                            callingState = CallingState.NORMAL;
                            tvAudioOpen.setVisibility(View.GONE);
                            // The phone-state callback is attached only once the call is live, so
                            // a regular call during ringing does not pause voice transfer.
                            PhoneStateManager.get(AudioActivity.this).addStateCallback(phoneStateCallback);
                            startAudio();

                        }
                    });
                    break;
                case NETWORK_UNSTABLE:
                    LogUtils.e("vvvvvvvvvvvvvv", "444444444444444");
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            tvConnectStatus.setVisibility(View.VISIBLE);
                            // ERROR_NO_DATA gets its own text; any other error on an unstable
                            // network shows the generic network text.
                            if (error == CallError.ERROR_NO_DATA) {
                                tvConnectStatus.setText("暂无通话数据");
                            } else {
                                tvConnectStatus.setText("网络不稳定");
                            }
                        }
                    });
                    break;
                case NETWORK_NORMAL:
                    LogUtils.e("vvvvvvvvvvvvvv", "5555555555555555555");
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // When the network recovers, the status view is hidden but keeps its
                            // space in the layout.
                            tvConnectStatus.setVisibility(View.INVISIBLE);
                        }
                    });
                    break;
                case VOICE_PAUSE:
                    LogUtils.e("vvvvvvvvvvvvvv", "66666666666666666");
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "VOICE_PAUSE", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case VOICE_RESUME:
                    LogUtils.e("vvvvvvvvvvvvvv", "77777777777777777777");
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "VOICE_RESUME", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case DISCONNECTED://通话已中断
                    LogUtils.e("vvvvvvvvvvvvvv", "888888888888888888");
                    // Cancels the 50-second guard so it cannot fire after the call has ended.
                    handler.removeCallbacks(timeoutHangup);
                    runOnUiThread(new Runnable() {

                        private void postDelayedCloseMsg() {
                            // Waits 200 ms on the inherited handler before calling endAudio on the
                            // UI thread, which leaves the status text and toast visible briefly
                            // first.
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            Log.d("AAA", "CALL DISCONNETED");
                                            endAudio(error);
                                        }
                                    });
                                }
                            }, 200);

                        }

                        @Override
                        public void run() {
                            chronometer.stop();
                            // callDruationText is an inherited field. It keeps the final "mm:ss"
                            // shown when the chronometer stops.
                            callDruationText = chronometer.getText().toString();

                            String refusedText = getResources().getString(R.string.Refused);
                            String otherRefusedText = getResources().getString(R.string.The_other_party_refused_to_accept);
                            String connectionFailureText = getResources().getString(R.string.Connection_failure);
                            String otherOfflineText = getResources().getString(R.string.The_other_party_is_not_online);
                            String otherBusyText = getResources().getString(R.string.The_other_is_on_the_phone_please);
                            String noResponseText = getResources().getString(R.string.The_other_party_did_not_answer_new);
                            String hangUpText = getResources().getString(R.string.hang_up);
                            String otherHangUpText = getResources().getString(R.string.The_other_is_hang_up);
                            String unansweredText = getResources().getString(R.string.did_not_answer);
                            String cancelledText = getResources().getString(R.string.Has_been_cancelled);
                            // SDK errors are checked first and each maps to its own callingState
                            // and text. ERROR_TRANSPORT changes only the text, and
                            // ERROR_SERVICE_FORBIDDEN reuses SERVICE_NOT_ENABLE with a different
                            // text.
                            if (error == CallError.REJECTED) {
                                callingState = CallingState.BEREFUSED;
                                if (isInComingCall) {
                                    tvConnectStatus.setText(cancelledText);
                                } else {
                                    tvConnectStatus.setText(otherRefusedText);
                                }
                            } else if (error == CallError.ERROR_TRANSPORT) {
                                tvConnectStatus.setText(connectionFailureText);
                            } else if (error == CallError.ERROR_UNAVAILABLE) {
                                callingState = CallingState.OFFLINE;
                                tvConnectStatus.setText(otherOfflineText);
                            } else if (error == CallError.ERROR_BUSY) {
                                callingState = CallingState.BUSY;
                                tvConnectStatus.setText(otherBusyText);
                            } else if (error == CallError.ERROR_NORESPONSE) {
                                callingState = CallingState.NO_RESPONSE;
                                tvConnectStatus.setText(noResponseText);
                            } else if (error == CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED ||
                                    error == CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED) {
                                callingState = CallingState.VERSION_NOT_SAME;
                                tvConnectStatus.setText("通话协议版本不一致");
                            } else if (error == CallError.ERROR_SERVICE_NOT_ENABLE) {
                                callingState = CallingState.SERVICE_NOT_ENABLE;
                                tvConnectStatus.setText("service not enable");
                            } else if (error == CallError.ERROR_SERVICE_ARREARAGES) {
                                callingState = CallingState.SERVICE_ARREARAGES;
                                tvConnectStatus.setText("service arrearages");
                            } else if (error == CallError.ERROR_SERVICE_FORBIDDEN) {
                                callingState = CallingState.SERVICE_NOT_ENABLE;
                                tvConnectStatus.setText("service forbidden");
                            } else {
                                // With no specific error, the local flags decide in order. A
                                // rejection by this side shows refused. An answered call shows who
                                // hung up. An unanswered incoming call shows unanswered. An
                                // outgoing call shows cancelled unless it was accepted.
                                if (isRefused) {
                                    callingState = CallingState.REFUSED;
                                    tvConnectStatus.setText(refusedText);
                                } else if (isAnswered) {
                                    callingState = CallingState.NORMAL;
                                    if (endCallTriggerByMe) {
                                        tvConnectStatus.setText(hangUpText);
                                    } else {
                                        tvConnectStatus.setText(otherHangUpText);
                                    }
                                } else {
                                    if (isInComingCall) {
                                        callingState = CallingState.UNANSWERED;
                                        tvConnectStatus.setText(unansweredText);
                                    } else {
                                        if (callingState != CallingState.NORMAL) {
                                            callingState = CallingState.CANCELLED;
                                            tvConnectStatus.setText(cancelledText);
                                        } else {
                                            tvConnectStatus.setText(hangUpText);
                                        }
                                    }

                                }
                            }
                            // The chosen status text is also shown as a toast, then the delayed
                            // close starts.
                            ToastUtils.show(AudioActivity.this, tvConnectStatus.getText().toString());
                            postDelayedCloseMsg();
                        }
                    });
                    break;

            }
        }
    };

    /**
     * Ends the call when the logout broadcast arrives, choosing end or reject by the same rules as
     * the close button. It also sets isExceptionEndCall so endAudio skips leave_group.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isExceptionEndCall = true;
            if (isInComingCall) {
                if (isAnswered) {
                    endCallTriggerByMe = true;
                    handler.sendEmptyMessage(MSG_CALL_END);

                } else {
                    isRefused = true;
                    handler.sendEmptyMessage(MSG_CALL_REJECT);
                }
            } else {
                handler.sendEmptyMessage(MSG_CALL_END);
            }
        }
    };

    /**
     * Asks the server to charge for the call. Callback removal, leave_group (when the socket is
     * connected), the call record and EndCallActivity happen only in onSuccess. onError just
     * toasts, and the screen stays open; a network failure toasts and closes the screen.
     */
    private void endAudio(EMCallStateChangeListener.CallError fError) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.AUDIO_PAY_FEE)
                .addParam("other_uid", username.substring(6))
                .post()
                .build().enqueue(AudioActivity.this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // MyApplication.runnable is removed only when the logged-in user's sex value is 1.
                if (LoginCheckUtils.getUserInfo().getSex() == 1) {
                    handler2.removeCallbacks(MyApplication.runnable);
                }

                if (!isExceptionEndCall && MyApplication.mWebSocket != null) {
                    SocketMessageRequestBean socketMsgRequestBean = new SocketMessageRequestBean();
                    socketMsgRequestBean.setType("leave_group");
                    socketMsgRequestBean.setUser_id("" + LoginCheckUtils.getUserInfo().getId());
                    MyApplication.mWebSocket.send(JSONUtils.toJsonString(socketMsgRequestBean));
                    LogUtils.e("tttttttteeeee", "发送离开房间===" + JSONUtils.toJsonString(socketMsgRequestBean));
                }

                PhoneStateManager.get(AudioActivity.this).removeStateCallback(phoneStateCallback);
                saveCallRecord();
                // A normal end (ERROR_NONE) or a rejection only finishes this screen. Every other
                // error opens EndCallActivity with the peer id and the chronometer text as the
                // duration.
                if (fError == EMCallStateChangeListener.CallError.ERROR_NONE || fError == EMCallStateChangeListener.CallError.REJECTED) {

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", username.substring(6));
                    bundle.putString("duration", chronometer.getText().toString());
                    MyApplication.openActivity(AudioActivity.this, EndCallActivity.class, bundle);
                }
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(AudioActivity.this, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(AudioActivity.this, e.getMessage());
                finish();
            }
        });
    }
}
