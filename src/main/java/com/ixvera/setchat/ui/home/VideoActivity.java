/*
 * Runs the screen for one video call, outgoing or incoming, on top of the Hyphenate call manager.
 * onCreate binds the views, starts the beauty panel setup, reads the peer's chat name from the
 * intent and fetches its profile. Once camera and microphone are granted, showContent registers
 * the call and message listeners, starts a looping ringtone and either places the call or waits
 * for an answer, with a 50-second timeout. emCallStateChangeListener then drives the flow:
 * ACCEPTED starts the timer, joins a socket room and registers the call with the server, and
 * DISCONNECTED picks a status text and calls endVideo, which reports the end and closes the
 * screen. Gifts, screenshots, cellular calls, leaving the app and a logout broadcast act on the
 * call through flags these methods share.
 */
package com.ixvera.setchat.ui.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ixvera.setchat.facegl.CameraRenderer;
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
import com.ixvera.setchat.utils.ScreenShotListenManager;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMCallSurfaceView;
import com.meihu.beautylibrary.MHSDK;
import com.meihu.beautylibrary.manager.MHBeautyManager;
import com.meihu.beautylibrary.render.filter.water.GLImageWatermarkFilter;
import com.meihu.beautylibrary.utils.ThemisUtil;
import com.meihu.phonebeautyui.ui.bean.FilterBean;
import com.meihu.phonebeautyui.ui.enums.FilterEnum;
import com.meihu.phonebeautyui.ui.interfaces.DefaultBeautyEffectListener;
import com.meihu.phonebeautyui.ui.interfaces.IBeautyViewHolder;
import com.meihu.phonebeautyui.ui.util.BitmapUtil;
import com.meihu.phonebeautyui.ui.views.BaseBeautyViewHolder;
import com.meihu.phonebeautyui.ui.views.BeautyDataModel;
import com.meihu.phonebeautyui.ui.views.BeautyViewHolderFactory;
import com.permissionx.guolindev.PermissionX;
import com.superrtc.sdk.VideoView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 * Acts as the EMMessageListener that reacts to gift and screenshot command messages, and as the
 * DefaultBeautyEffectListener behind the beauty panel's sliders and filters. Call control requests
 * are not made directly but posted as MSG_CALL_* messages to the handler inherited from
 * CallActivity.
 */
public class VideoActivity extends CallActivity implements EMMessageListener, DefaultBeautyEffectListener {

    @BindView(R.id.local_surface)
    EMCallSurfaceView localSurface;
    @BindView(R.id.opposite_surface)
    EMCallSurfaceView oppositeSurface;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_other_name)
    TextView tvOtherName;
    @BindView(R.id.tv_connect_status)
    TextView tvConnectStatus;
    @BindView(R.id.tv_time)
    Chronometer chronometer;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_mianju)
    ImageView ivMianju;
    @BindView(R.id.iv_close_camare)
    ImageView ivCloseCamare;
    @BindView(R.id.tv_video_change_camare)
    TextView tvVideoChangeCamare;
    @BindView(R.id.tv_video_close)
    TextView tvVideoClose;
    @BindView(R.id.tv_video_open)
    TextView tvVideoOpen;
    @BindView(R.id.tv_video_liwu)
    TextView tvVideoLiwu;
    @BindView(R.id.iv_gift_animation)
    ImageView ivGiftAnimation;
    @BindView(R.id.llyt_video_operation)
    LinearLayout llytVideoOperation;
    /**
     * Created in showContent, so it exists only after both permissions were granted; the
     * DISCONNECTED handling uses it to run endVideo 200 ms later.
     */
    private Handler uiHandler;
    /**
     * Set only when this side ends an already answered incoming call, by the close button or the
     * logout broadcast; DISCONNECTED reads it to show "hang up" instead of "the other side hung
     * up".
     */
    private boolean endCallTriggerByMe = false;
    private boolean monitor = true;
    /**
     * True while the mute button has paused voice transfer. The cellular-call callback checks it,
     * so a call that rings in while muted neither pauses anything nor resumes voice afterwards.
     */
    private boolean isMuteState;
    // Set while a cellular call has paused voice and video, so that its end resumes them.
    private boolean isPhonePaused;
    private boolean isHandsfreeState;
    /**
     * Set only when this side taps answer, so it stays false for every outgoing call. It decides
     * whether closing ends or rejects the call, and which text DISCONNECTED shows.
     */
    private boolean isAnswered;
    /**
     * True while the user has turned off their own video; leaving the app and the end of a
     * cellular call both check it so they do not turn the camera back on.
     */
    private boolean isCloseCamera;
    /**
     * One-shot flag set by onUserLeaveHint and cleared by the first onResume that follows it.
     */
    private boolean isResume;
    private UserInfoBean userInfoBean;
    /**
     * -1 until ACCEPTED sets 0. 0 means the SDK got (localSurface, oppositeSurface), 1 means the
     * two were swapped by changeCallView.
     */
    private int surfaceState = -1;
    /**
     * Becomes true only in the ACCEPTED UI runnable and is never cleared here; onUserLeaveHint
     * pauses video only when it is set.
     */
    private boolean isInCalling = false;
    /**
     * Created on the main thread with its looper; endVideo removes MyApplication.runnable from it
     * for the sex 1 side.
     */
    Handler handler2 = new Handler();
    private long totalTime = 2 * 60;
    /**
     * Filled from the call-start response after ACCEPTED; stays empty if that request fails or has
     * not returned.
     */
    private String call_no = "";
    /**
     * Stays null until ACCEPTED creates it, which is why onDestroy checks it before stopping the
     * listener.
     */
    private ScreenShotListenManager screenManager = null;
    Unbinder unbinder;

    //美狐
    private RelativeLayout beautyContainer;
    /**
     * Stays 0 when judgeDeviceLevel throws, because the exception is only printed.
     */
    private int mDeviceLevel;
    private Handler mHandler;
    /**
     * The thread that waits for MHSDK verification when it was not finished at start.
     */
    private Thread beautyThread;
    /**
     * Rebuilt by each setBeautyView call and null until MHSDK verification has ended, so the
     * mianju button does nothing before that.
     */
    private BaseBeautyViewHolder beautyViewHolder;
    /**
     * Created once by initMHBeautyManager; every beauty callback below returns without effect
     * while it is still null.
     */
    private MHBeautyManager mhBeautyManager;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The renderer is created before the layout and beauty setup, because initMHBeautyManager
        // hands the beauty manager to it and checks it for null.
        mCameraRenderer = new CameraRenderer(this);
        setContentView(R.layout.activity_video);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(broadcastReceiver, new IntentFilter("com.ixvera.logout"));
        StatusBarUtils.setStatusBarColor(this, R.color.transparent);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
        unbinder = ButterKnife.bind(this, this);
        callType = 1;
        // Lets the call show over the lock screen, dismiss the keyguard, turn the screen on for an
        // incoming call and keep it on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initBeautyView();

        // getExtras() must not be null here. The value must be the peer's chat name with its
        // six-character prefix, because every request below strips it with substring(6).
        username = getIntent().getExtras().getString("userId");
        isInComingCall = getIntent().getBooleanExtra("isComingCall", false);
        // Runs before the permission request, so the peer's name and avatar load even if the
        // permissions are later denied.
        getUserInfo();
        // If any of the two permissions is denied, showContent never runs: no listeners, ringtone,
        // call or timeout are set up by this screen.
        PermissionX.init(this)
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        showContent();
                    }
                });
    }

    /**
     * Does the call setup that needs the camera and microphone. Listeners are added first so that
     * no state change or command message is missed, and both are removed again in onDestroy.
     */
    private void showContent() {
        //设置通话状态监听
        EMClient.getInstance().callManager().addCallStateChangeListener(emCallStateChangeListener);
        //注册消息监听
        EMClient.getInstance().chatManager().addMessageListener(this);

        uiHandler = new Handler();

        // 生成消息ID
        msgid = UUID.randomUUID().toString();


        // Draws the local preview above the full-screen remote view so the small window stays
        // visible.
        localSurface.setZOrderMediaOverlay(true);
        localSurface.setZOrderOnTop(true);

        mediaPlayer = new MediaPlayer();
        // The ringtone loops until ACCEPTED stops it.
        mediaPlayer = MediaPlayer.create(this, R.raw.play_music);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();

        // Aspect fill makes the remote video cover the whole view, cropping the edges when aspect
        // ratios differ.
        oppositeSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);

        // For an outgoing call the surfaces are bound before MSG_CALL_MAKE_VIDEO is posted, and
        // the local preview is shown in place of the avatar at once.
        if (!isInComingCall) {// outgoing call
            //设置通话显示
            EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
            handler.sendEmptyMessage(MSG_CALL_MAKE_VIDEO);
            ivAvatar.setVisibility(View.GONE);
            localSurface.setVisibility(View.VISIBLE);
        } else { // incoming call
            localSurface.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);

            // An incoming call that already ended, state IDLE or DISCONNECTED, while the
            // permission dialog was open closes the screen; the return also skips the timeout.
            if (EMClient.getInstance().callManager().getCallState() == EMCallStateChangeListener.CallState.IDLE || EMClient.getInstance().callManager().getCallState() == EMCallStateChangeListener.CallState.DISCONNECTED) {
                finish();
                return;
            }
            // Only an incoming call shows the answer button; ACCEPTED hides it again.
            tvVideoOpen.setVisibility(View.VISIBLE);
            //设置通话显示
            EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
        }
        // Removing before posting keeps one pending timeout at a time; 50000 ms is 50 seconds, and
        // ACCEPTED and DISCONNECTED both cancel it.
        handler.removeCallbacks(timeoutHangup);
        handler.postDelayed(timeoutHangup, 50000);
    }

    /**
     * 美化代码
     */
    private void initBeautyView() {
        /** 美颜功能逻辑：
         * 1、美狐校验已完成时直接显示美颜view
         * 2、否则开启校验线程，等校验完成后再显示美颜view
         * */
        beautyContainer = findViewById(R.id.beauty_view_container);
        // Bound to the main looper so BeautyThread, running off the UI thread, can post
        // setBeautyView back to it.
        mHandler = new Handler(getMainLooper());

        try {
            mDeviceLevel = ThemisUtil.judgeDeviceLevel(this);//判断机型
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (MHSDK.getInstance().isVerEnd()) {
            setBeautyView();
        } else {
            // Any earlier waiting thread is interrupted and dropped before a new one starts, so
            // one thread is left polling.
            if (beautyThread != null) {
                beautyThread.interrupt();
                beautyThread = null;
            }
            beautyThread = new BeautyThread(VideoActivity.this);
            beautyThread.start();
        }
    }

    /**
     * Polls MHSDK.isVerEnd once a second. The loop ends when verification ends, when the weak
     * reference is cleared, or when isInterrupted is seen at the top of a pass; setBeautyView is
     * posted only if the reference is still set afterwards.
     */
    class BeautyThread extends Thread {
        WeakReference<VideoActivity> mainActivityWeakReference;

        BeautyThread(VideoActivity activity) {
            mainActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            while ((mainActivityWeakReference.get() != null)
                    && !MHSDK.getInstance().isVerEnd()) {
                if (isInterrupted()) {
                    return;
                }
                try {
                    // An InterruptedException from the sleep is only printed and the loop goes on.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (mainActivityWeakReference.get() != null) {
                // 通知 UI 校验成功
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setBeautyView();
                    }
                });
            }
        }
    }

    /**
     * Creates the beauty manager only on the first call and hands it to the panel holder; later
     * calls reuse the same manager. It is passed to the camera renderer on every call, so each new
     * holder and the renderer share one manager.
     */
    private void initMHBeautyManager() {
        if (mhBeautyManager == null) {
            mhBeautyManager = new MHBeautyManager(VideoActivity.this, true);
            mhBeautyManager.setWatermarkRect(new GLImageWatermarkFilter.CGRect(0.08f, 0.05f, 0.1f, 0, 0.1f));
            mhBeautyManager.setBeautyDataModel(BeautyDataModel.getInstance());

            // On a second setBeautyView the manager already exists and this block is skipped, so
            // the new holder is not given the manager here.
            if (beautyViewHolder != null) {
                beautyViewHolder.setMhBeautyManager(mhBeautyManager);
            }
        }
        if (null != mCameraRenderer)
            mCameraRenderer.setMHBeautyManager(mhBeautyManager);
    }

    /**
     * Releases any previous panel holder before building a new one in beautyContainer, then
     * attaches the effect listener and the beauty manager.
     */
    private void setBeautyView() {
        if (beautyViewHolder != null) {
            beautyViewHolder.release();
            beautyViewHolder = null;
        }
        //创建美颜工具栏
        beautyViewHolder = BeautyViewHolderFactory.getBeautyViewHolder(getApplicationContext(), beautyContainer);
        beautyViewHolder.show();

        //工具栏点击监听
        beautyViewHolder.setEffectListener(VideoActivity.this);

        //美颜关闭时重新显示
        beautyViewHolder.setVisibleListener(new IBeautyViewHolder.VisibleListener() {
            @Override
            public void onVisibleChanged(boolean isVisible) {
                if (!isVisible) {
                    beautyViewHolder.show();
                }
            }
        });
        initMHBeautyManager();
    }

    /**
     * A PRO_FILTER takes its filter name as a dynamic filter path; every other filter is turned
     * into a bitmap from its enum. Changes are dropped while mhBeautyManager is null.
     */
    @Override
    public void onFilterChanged(FilterBean filterBean) {
        if (mhBeautyManager == null)
            return;
        FilterEnum filterEnum = filterBean.getFilterEnum();
        if (filterEnum == FilterEnum.PRO_FILTER) {
            String bundle_path = filterBean.getmFilterName();
            mhBeautyManager.changeDynamicFilter(bundle_path);
        } else {
            Bitmap bitmap = BitmapUtil.getFilterBitmap(this, filterEnum);
            mhBeautyManager.setFilter(bitmap);
        }
    }

    /**
     * 美白系数修改
     */
    @Override
    public void onMeiBaiChanged(int whitenValue) {
        if (mhBeautyManager != null)
            mhBeautyManager.setSkinWhiting(whitenValue);
    }

    /**
     * 磨皮系数修改
     */
    @Override
    public void onMoPiChanged(int smoothValue) {
        if (mhBeautyManager != null)
            mhBeautyManager.setSkinSmooth(smoothValue);
    }

    /**
     * 风嫩
     */
    @Override
    public void onFengNenChanged(int tendernessValue) {
        if (mhBeautyManager != null)
            mhBeautyManager.setSkinTenderness(tendernessValue);
    }

    /**
     * 原图
     */
    @Override
    public void onBeautyOrigin() {
        // Sets whitening, smoothing and tenderness to 0, the same three values the three slider
        // callbacks above set one at a time.
        if (mhBeautyManager != null) {
            mhBeautyManager.setSkinWhiting(0);
            mhBeautyManager.setSkinSmooth(0);
            mhBeautyManager.setSkinTenderness(0);
        }
    }

    /**
     * 去除通话状态监听
     */
    void removeCallStateListener() {
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
    }

    @OnClick({R.id.iv_mianju, R.id.iv_close_camare, R.id.tv_video_change_camare, R.id.local_surface, R.id.iv_voice, R.id.tv_video_close, R.id.tv_video_open, R.id.tv_video_liwu, R.id.beauty_view_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.beauty_view_container:
                // Tapping the container hides the whole beauty panel until the mianju button shows
                // it again.
                beautyContainer.setVisibility(View.GONE);
                break;
            case R.id.iv_mianju:
                // The panel exists only once the beauty verification has ended.
                if (beautyViewHolder != null) {
                    beautyContainer.setVisibility(View.VISIBLE);
                    beautyViewHolder.showTiezhi();
                }
                break;
            // Answering. The sex 1 branch runs the same steps through answerCall.
            case R.id.tv_video_open://接通
                if (LoginCheckUtils.getUserInfo().getSex() == 1) {
                    answerCall();
                } else {
                    tvVideoOpen.setEnabled(false);
                    openSpeakerOn();
                    handler.sendEmptyMessage(MSG_CALL_ANSWER);
                    isAnswered = true;
                    isHandsfreeState = true;
                }
                break;
            case R.id.iv_voice://静音
                // Toggles the sending of the microphone and swaps the icon; the flag flips even
                // when the SDK call throws, and then the icon is left unchanged.
                if (this.isMuteState) {
                    // resume voice transfer
                    try {
                        EMClient.getInstance().callManager().resumeVoiceTransfer();
                        ivVoice.setImageResource(R.mipmap.icon_video_jingyin);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    this.isMuteState = false;
                } else {
                    // pause voice transfer
                    try {
                        EMClient.getInstance().callManager().pauseVoiceTransfer();
                        ivVoice.setImageResource(R.mipmap.icon_open_voice);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    isMuteState = true;
                }
                break;
            // Tapping the small preview swaps which surface shows local and which shows remote
            // video.
            case R.id.local_surface:
                changeCallView();
                break;
            case R.id.iv_close_camare:
                // Pausing hides the local preview and resuming shows it again; the surfaces are
                // rebound in both directions so the SDK keeps rendering to them. As with mute, the
                // flag flips even if the SDK call throws.
                if (this.isCloseCamera) {
                    // resume video transfer
                    try {
                        EMClient.getInstance().callManager().resumeVideoTransfer();
                        EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
                        localSurface.setVisibility(View.VISIBLE);
                        ivCloseCamare.setImageResource(R.mipmap.icon_video_close_camare);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    this.isCloseCamera = false;
                } else {
                    // pause video transfer
                    try {
                        EMClient.getInstance().callManager().pauseVideoTransfer();
                        EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
                        localSurface.setVisibility(View.GONE);
                        ivCloseCamare.setImageResource(R.mipmap.icon_open_camera);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    this.isCloseCamera = true;
                }
                break;
            case R.id.tv_video_change_camare:
                // The local renderer switches its own camera, and MSG_CALL_SWITCH_CAMERA asks the
                // inherited handler to switch the call's camera too.
                if (null != mCameraRenderer) {
                    mCameraRenderer.switchCamera();
                }
                handler.sendEmptyMessage(MSG_CALL_SWITCH_CAMERA);
                break;
            case R.id.tv_video_close:
                // Disabled at once so a second tap cannot post a second end or reject request.
                tvVideoClose.setEnabled(false);

                //结束通话
                if (isInComingCall) {// 被叫方
                    if (isAnswered) {
                        endCallTriggerByMe = true;
                        handler.sendEmptyMessage(MSG_CALL_END);
                    } else {
                        isRefused = true;
                        handler.sendEmptyMessage(MSG_CALL_REJECT);
                    }
                } else { // 主叫方
                    handler.sendEmptyMessage(MSG_CALL_END);
                }

                break;
            case R.id.tv_video_liwu:
                // Fetches the gift list from the server and opens the picker from its response.
                getSystemGiftList();
                break;
        }
    }

    /**
     * Example: a tap before ACCEPTED finds -1 and takes the else branch, giving 0 and the normal
     * order; the next tap gives 1 and swaps the views, and the one after that returns to 0.
     */
    private void changeCallView() {
        if (surfaceState == 0) {
            surfaceState = 1;
            EMClient.getInstance().callManager().setSurfaceView(oppositeSurface, localSurface);
        } else {
            surfaceState = 0;
            EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
        }
    }

    /**
     * Answers an incoming call: the button is disabled against a second tap, the speaker is turned
     * on and MSG_CALL_ANSWER is posted. The two flags are then set: isAnswered makes a later close
     * end the call instead of rejecting it.
     */
    private void answerCall() {
        tvVideoOpen.setEnabled(false);
        openSpeakerOn();
        handler.sendEmptyMessage(MSG_CALL_ANSWER);
        isAnswered = true;
        isHandsfreeState = true;
    }

    @Override
    protected void onDestroy() {
        stopMonitor();
        // Both SDK renderers are disposed and the views nulled before the listeners are removed.
        localSurface.getRenderer().dispose();
        localSurface = null;
        oppositeSurface.getRenderer().dispose();
        oppositeSurface = null;
        EMClient.getInstance().callManager().removeCallStateChangeListener(emCallStateChangeListener);
        EMClient.getInstance().chatManager().removeMessageListener(this);
        if (screenManager != null) {
            screenManager.stopListen();
        }
        //素材销毁
        if (beautyViewHolder != null) {
            // Clears the beauty stickers only if the panel was ever built.
            beautyViewHolder.clearSticker();
        }
        // Paired with the registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Stores the timer text before the parent handles back, so the duration is kept when the
        // screen is left this way.
        callDruationText = chronometer.getText().toString();
        super.onBackPressed();
    }

    void stopMonitor() {
        monitor = false;
    }

    /**
     * When the user leaves the app during an answered call, the outgoing video is paused, and
     * onResume resumes it when the user is back unless the camera was closed. isInCalling is set
     * only on ACCEPTED.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        try {
            if (isInCalling) {
                EMClient.getInstance().callManager().pauseVideoTransfer();
                isResume = !isCloseCamera;
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Resumes only the video paused by onUserLeaveHint; the flag is cleared first, so a
            // second onResume does nothing.
            if (isResume) {
                isResume = false;
                EMClient.getInstance().callManager().resumeVideoTransfer();
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an empty JSON request for the gift list, parses the response into SystemGiftBean
     * objects and shows them in a bottom popup. A server error shows its message, and a transport
     * failure is ignored.
     */
    private void getSystemGiftList() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SYSTEM_GIFT_LIST).post().json().build().enqueue(this, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String data, String msg) {
                List<SystemGiftBean> list = JSONUtils.jsonString2Beans(data, SystemGiftBean.class);
                LiveGiftListPopupWindow selectLiWuPopupWindow = new LiveGiftListPopupWindow(VideoActivity.this, list);
                selectLiWuPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                selectLiWuPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                selectLiWuPopupWindow.setOnButtonClickListener(new LiveGiftListPopupWindow.OnButtonClickListener() {
                    @Override
                    public void OnClickSelectGiftInfo(SystemGiftBean systemGiftBean) {
                        //发送礼物
                        sendGift(username.substring(6), systemGiftBean);
                        selectLiWuPopupWindow.dismiss();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(VideoActivity.this, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * After the server accepts the gift, two chat messages follow. A CMD "sendGiftSuccess"
     * carrying the big image goes to the peer's chat name, so the peer plays giftShow from
     * onCmdMessageReceived. A CUSTOM "SendGift" carries the gift's name, images, coin and the id
     * returned by the server.
     */
    private void sendGift(String to_user_id, SystemGiftBean systemGiftBean) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SEND_GIFT).addParam("gift_id", systemGiftBean.getId()).addParam("to_user_id",
                to_user_id).post().build().enqueue(this, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String envelopeId, String msg) {
                ToastUtils.show(VideoActivity.this, msg);

                EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);//创建一条cmd透传消息
                emMessage.setAttribute("giftBigImage",systemGiftBean.getImages());
                EMCmdMessageBody cmdBody = new EMCmdMessageBody("sendGiftSuccess");
                emMessage.setTo(username);
                emMessage.addBody(cmdBody);
                EMClient.getInstance().chatManager().sendMessage(emMessage);


                EMMessage giftMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);//创建一条自定义消息--发送礼物
                EMCustomMessageBody customBody = new EMCustomMessageBody("SendGift");
                Map<String, String> params = new HashMap<>();
                giftMessage.setAttribute("giftName",systemGiftBean.getName());
                giftMessage.setAttribute("giftImage",systemGiftBean.getImage());
                giftMessage.setAttribute("giftThumb",systemGiftBean.getThumb());
                giftMessage.setAttribute("giftImages",systemGiftBean.getImages());

                customBody.setParams(params);
                giftMessage.addBody(customBody);
                // Adds the prefix back to the plain user id, which matches username when its
                // six-character prefix is "jiliao".
                giftMessage.setTo("jiliao" + to_user_id);// 对方用户名，单聊是用户名，群聊是群id
                giftMessage.setAttribute("red_envelope_id", envelopeId);
                giftMessage.setAttribute("red_envelope_money", systemGiftBean.getCoin());
                EMClient.getInstance().chatManager().sendMessage(giftMessage);
                // Tells the rest of the app that a new message was sent, so message lists can
                // refresh.
                sendBroadcast(new Intent("com.ixvera.refreshMessage"));
                tvDesc.setText("红包发送成功");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(VideoActivity.this, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    private void getUserInfo() {
        // The chat user name carries a six-character prefix, the same "jiliao" that sendGift adds
        // back, so substring(6) leaves the server user id: "jiliao123" gives "123". A name shorter
        // than six characters throws here.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO).addParam("user_id", username.substring(6)).post().build().enqueue(this, new BaseCallBack<String>() {

            // Stores the peer profile and shows its nickname and round avatar; the avatar is
            // visible only until ACCEPTED hides it or, on an outgoing call, right away.
            @Override
            public void onSuccess(String data, String msg) {
                userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                tvOtherName.setText(userInfoBean.getUser_nickname());
                GlideUtils.loadCircleImage(VideoActivity.this, userInfoBean.getHead_img(), ivAvatar);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(VideoActivity.this, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Called once from ACCEPTED. It registers a video call with the peer's plain user id and keeps
     * the returned call number in call_no.
     */
    private void startVideo() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CALL_START).addParam("other_uid", username.substring(6)).addParam("type", "video").post().build().enqueue(this, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String data, String msg) {
                CallStartBean callStartBean = JSONUtils.jsonString2Bean(data, CallStartBean.class);
                call_no = callStartBean.getCall_no();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(VideoActivity.this, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Reports the end of the call to the fee endpoint. Cleanup runs only from the success
     * callback. An error response only shows a toast, and the activity stays open; a transport
     * failure shows a toast and closes it.
     */
    private void endVideo(EMCallStateChangeListener.CallError errorType) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.VIDEO_PAY_FEE).addParam("other_uid", username.substring(6)).post().build().enqueue(this, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String data, String msg) {

                // Only the sex 1 side removes MyApplication.runnable from handler2.
                if (LoginCheckUtils.getUserInfo().getSex() == 1) {
                    handler2.removeCallbacks(MyApplication.runnable);
                }
                // isExceptionEndCall is set only by the logout broadcast. In that case, or
                // without a socket, no "leave_group" message goes to the socket.
                if (!isExceptionEndCall && MyApplication.mWebSocket != null) {
                    SocketMessageRequestBean socketMessageRequestBean = new SocketMessageRequestBean();
                    socketMessageRequestBean.setType("leave_group");
                    socketMessageRequestBean.setUser_id(LoginCheckUtils.getUserInfo().getId() + "");
                    MyApplication.mWebSocket.send(JSONUtils.toJsonString(socketMessageRequestBean));
                    LogUtils.e("tttttttteeeee", "发送离开房间===" + JSONUtils.toJsonString(socketMessageRequestBean));
                }


                // Drops the cellular-call callback that ACCEPTED added, before saving the record
                // and closing.
                PhoneStateManager.get(VideoActivity.this).removeStateCallback(phoneStateCallback);
                saveCallRecord();
                // ERROR_NONE and REJECTED close the screen only. Any other error, such as
                // ERROR_BUSY or ERROR_NORESPONSE, first opens EndCallActivity with the plain peer
                // id and the stopped timer's text.
                if (errorType == EMCallStateChangeListener.CallError.ERROR_NONE || errorType == EMCallStateChangeListener.CallError.REJECTED) {

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", username.substring(6));
                    bundle.putString("duration", chronometer.getText().toString());
                    MyApplication.openActivity(VideoActivity.this, EndCallActivity.class, bundle);
                }
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(VideoActivity.this, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(VideoActivity.this, e.getMessage());
                finish();
            }
        });
    }

    /**
     * Maps each SDK call state to the screen. View changes are wrapped in runOnUiThread, so these
     * callbacks may arrive on any thread; the non-view work in ACCEPTED's else branch runs
     * directly on the callback's thread.
     */
    EMCallStateChangeListener emCallStateChangeListener = new EMCallStateChangeListener() {

        @Override
        public void onCallStateChanged(CallState callState, final CallError error) {
            switch (callState) {
                case CONNECTING: //正在连接对方
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvConnectStatus.setText(R.string.Are_connected_to_each_other);
                        }
                    });
                    break;
                case CONNECTED: //双方已经建立连接
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both parties are connected but nothing is answered yet, so the text
                            // depends only on the direction of the call.
                            if (isInComingCall) {
                                tvConnectStatus.setText("对方邀请你进行视频通话...");
                            } else {
                                tvConnectStatus.setText("等待对方接听...");
                            }
                        }
                    });


                    break;
                case ACCEPTED: //电话接通成功
                    // 0 matches the (local, opposite) order the surfaces were bound in, so the
                    // first tap on the preview swaps them; the timeout is cancelled because the
                    // call was answered.
                    surfaceState = 0;
                    handler.removeCallbacks(timeoutHangup);
                    // Only the sex 1 side shows the gift button, and it sends its room entry from
                    // the UI thread.
                    if (LoginCheckUtils.getUserInfo().getSex() == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvVideoLiwu.setVisibility(View.VISIBLE);
                                if (MyApplication.mWebSocket != null) {
                                    SocketMessageRequestBean socketMessageRequestBean = new SocketMessageRequestBean();
                                    socketMessageRequestBean.setType("entry");
                                    // Both ends must build the same room id. The party whose sex
                                    // is 1 puts the other id first and its own id second; the else
                                    // branch does the mirror. With ids 7 (sex 1) and 9, both sides
                                    // build "9_7", but only when the two parties differ in sex.
                                    socketMessageRequestBean.setRoom_id(username.substring(6) + "_" + LoginCheckUtils.getUserInfo().getId());
                                    MyApplication.mWebSocket.send(JSONUtils.toJsonString(socketMessageRequestBean));
                                    LogUtils.e("tttttttteeeee", "进入房间" + JSONUtils.toJsonString(socketMessageRequestBean));
                                }

                            }
                        });
                    } else {
                        // The other side joins from the callback thread with its own id first; see
                        // the room id note above.
                        if (MyApplication.mWebSocket != null) {
                            SocketMessageRequestBean socketMessageRequestBean = new SocketMessageRequestBean();
                            socketMessageRequestBean.setType("entry");
                            socketMessageRequestBean.setRoom_id(LoginCheckUtils.getUserInfo().getId() + "_" + username.substring(6));
                            MyApplication.mWebSocket.send(JSONUtils.toJsonString(socketMessageRequestBean));
                            LogUtils.e("tttttttteeeee", "进入房间" + JSONUtils.toJsonString(socketMessageRequestBean));
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // From now on every screenshot taken on this device sends an
                            // "other_screen" CMD to the peer, whose onCmdMessageReceived shows a
                            // warning.
                            screenManager = ScreenShotListenManager.newInstance(VideoActivity.this);
                            screenManager.startListen();
                            screenManager.setListener(
                                    new ScreenShotListenManager.OnScreenShotListener() {
                                        public void onShot(String imagePath) {
                                            EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);//创建一条cmd透传消息
                                            EMCmdMessageBody cmdBody = new EMCmdMessageBody("other_screen");
                                            emMessage.setTo(username);
                                            emMessage.addBody(cmdBody);
                                            EMClient.getInstance().chatManager().sendMessage(emMessage);
                                        }
                                    }
                            );
                            ivAvatar.setVisibility(View.GONE);
                            localSurface.setVisibility(View.VISIBLE);
                            // Answering, by either side, turns on the speaker and sets the
                            // hands-free flag.
                            openSpeakerOn();
                            isHandsfreeState = true;
                            isInCalling = true;
                            chronometer.setVisibility(View.VISIBLE);
                            tvVideoChangeCamare.setVisibility(View.VISIBLE);
                            localSurface.setVisibility(View.VISIBLE);
                            llytVideoOperation.setVisibility(View.VISIBLE);
                            tvVideoOpen.setVisibility(View.GONE);
                            // Resetting the base to the current elapsed time makes the timer count
                            // from 00:00 at acceptance, whatever time passed while ringing.
                            chronometer.setBase(SystemClock.elapsedRealtime());
                            // 开启计时器
                            chronometer.start();
                            // NORMAL marks a call that was answered; for an outgoing call
                            // DISCONNECTED uses it to show hang-up instead of cancelled.
                            callingState = CallingState.NORMAL;
                            tvConnectStatus.setText("通话中...");
                            // Watches cellular calls only while the video call is running;
                            // endVideo removes the callback.
                            PhoneStateManager.get(VideoActivity.this).addStateCallback(phoneStateCallback);
                            // Stops the ringtone that showContent started.
                            mediaPlayer.stop();
                            startVideo();
                        }
                    });


                    break;
                case NETWORK_DISCONNECTED: //网络断开连接
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvConnectStatus.setVisibility(View.VISIBLE);
                            tvConnectStatus.setText(R.string.network_unavailable);
                        }
                    });
                    break;
                case NETWORK_UNSTABLE: //网络不稳定
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvConnectStatus.setVisibility(View.VISIBLE);
                            // ERROR_NO_DATA shows that no call data is arriving; other errors show
                            // a general "unstable network" text.
                            if (error == CallError.ERROR_NO_DATA) {
                                tvConnectStatus.setText("没有通话数据");
                            } else {
                                tvConnectStatus.setText("网络不稳定");
                            }
                        }
                    });
                    break;
                case NETWORK_NORMAL: //网络正常
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // INVISIBLE rather than GONE keeps the status text's space in the
                            // layout.
                            tvConnectStatus.setVisibility(View.INVISIBLE);
                        }
                    });
                    break;
                case VIDEO_PAUSE: //视频暂停
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The peer paused its video, so the remote view is hidden after the
                            // surfaces are rebound; VIDEO_RESUME shows it again the same way.
                            EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
                            oppositeSurface.setVisibility(View.GONE);
                            ToastUtils.show(VideoActivity.this, "对方关闭摄像头");
                        }
                    });
                    break;
                case VIDEO_RESUME: //视频暂停后恢复
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
                            oppositeSurface.setVisibility(View.VISIBLE);
                            ToastUtils.show(VideoActivity.this, "对方开启摄像头");
                        }
                    });

                    break;
                case VOICE_PAUSE: //语音暂停
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(VideoActivity.this, "对方开启静音模式");
                        }
                    });
                    break;
                case VOICE_RESUME: //语音暂停后恢复
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(VideoActivity.this, "对方关闭静音模式");
                        }
                    });
                    break;
                case DISCONNECTED: //电话断了
                    // Cancels the timeout so it cannot fire again after the call has ended.
                    handler.removeCallbacks(timeoutHangup);
                    runOnUiThread(new Runnable() {
                        private void postDelayedCloseMsg() {
                            // endVideo runs 200 ms after the status text and toast are set, with
                            // the state listener removed just before the server request.
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    removeCallStateListener();
                                    endVideo(error);
                                }
                            }, 200);
                        }

                        @Override
                        public void run() {
                            chronometer.stop();
                            // Keeps the final timer text before the screen closes.
                            callDruationText = chronometer.getText().toString();

                            String otherRefusedText = getResources().getString(R.string.The_other_party_refused_to_accept);
                            String connectionFailureText = getResources().getString(R.string.Connection_failure);
                            String otherOfflineText = getResources().getString(R.string.The_other_party_is_not_online);
                            String otherBusyText = getResources().getString(R.string.The_other_is_on_the_phone_please);
                            String noResponseText = getResources().getString(R.string.The_other_party_did_not_answer);
                            String hangUpText = getResources().getString(R.string.hang_up);
                            String otherHangUpText = getResources().getString(R.string.The_other_is_hang_up);
                            String unansweredText = getResources().getString(R.string.did_not_answer);
                            String cancelledText = getResources().getString(R.string.Has_been_cancelled);
                            String refusedText = getResources().getString(R.string.Refused);

                            // A rejected call reads as cancelled on the incoming side and as
                            // refused by the other party on the outgoing side.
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
                            } else if (error == CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED) {
                                callingState = CallingState.VERSION_NOT_SAME;
                                tvConnectStatus.setText("通话协议版本不一致");
                            } else if (error == CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED) {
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
                            // The chosen status text is also shown as a toast.
                            ToastUtils.show(VideoActivity.this, tvConnectStatus.getText().toString());
                            postDelayedCloseMsg();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onMessageReceived(List<EMMessage> list) {

    }

    /**
     * Reads only the last message in the batch and casts its body to a CMD body; earlier messages
     * in the same batch are not handled.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        LogUtils.e("nnnnnnnnnnnnn", "33333333333333333");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) list.get(list.size() - 1).getBody();
                String action = cmdMessageBody.action();//接收到的cmd通知
                // A gift command plays its big image with giftShow; an "other_screen" command
                // warns that the peer is taking a screenshot.
                if (action.equals("sendGiftSuccess")) {
                    EMMessage message = list.get(list.size() - 1);
                    try {
                        giftShow(message.getStringAttribute("giftBigImage"));
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }else if (action.equals("other_screen")){
                    ToastUtils.show(VideoActivity.this,"对方正在截图，请注意");
                }
            }
        });
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    /**
     * A cellular call that goes off hook pauses both voice and video unless the user has muted,
     * and marks isPhonePaused. When the phone returns to idle only that mark triggers a resume.
     * RINGING and other states are ignored.
     */
    PhoneStateManager.PhoneStateCallback phoneStateCallback = new PhoneStateManager.PhoneStateCallback() {

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            switch (state) {
                // When the cellular call ends, what it paused is resumed, video only while the
                // user has not closed the camera.
                case TelephonyManager.CALL_STATE_IDLE:
                    // Example: user unmuted, phone call taken, OFFHOOK pauses both and sets the
                    // flag; IDLE then resumes voice, and video too unless the camera was closed
                    // during the call.
                    if (isPhonePaused) {
                        isPhonePaused = false;
                        try {
                            EMClient.getInstance().callManager().resumeVoiceTransfer();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        try {
                            // A camera the user closed stays paused after the cellular call.
                            if (!isCloseCamera) {
                                EMClient.getInstance().callManager().resumeVideoTransfer();
                            }
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // When already muted, nothing is paused and the flag stays false, so IDLE
                    // leaves the mute in place.
                    if (!isMuteState) {
                        isPhonePaused = true;
                        try {
                            EMClient.getInstance().callManager().pauseVoiceTransfer();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        try {
                            EMClient.getInstance().callManager().pauseVideoTransfer();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Set only by the logout receiver; endVideo then skips the "leave_group" socket message.
     */
    private boolean isExceptionEndCall;

    // 收到退出登录广播时结束通话
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is set before the end or reject request so endVideo sees it. The rest
            // follows the same branches as the close button, without disabling that button.
            isExceptionEndCall = true;
            if (isInComingCall) {// 被叫方
                if (isAnswered) {
                    endCallTriggerByMe = true;
                    handler.sendEmptyMessage(MSG_CALL_END);
                } else {
                    isRefused = true;
                    handler.sendEmptyMessage(MSG_CALL_REJECT);
                }
            } else { // 主叫方
                handler.sendEmptyMessage(MSG_CALL_END);
            }
        }
    };

    /**
     * Loads the gift image, shows it with the description text and scales it from half to full
     * size around its center over 2000 ms; when the animation ends both views are hidden again.
     */
    private void giftShow(String url) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(2000);
        animationSet.addAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvDesc.setVisibility(View.GONE);
                ivGiftAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The image is loaded before the view is made visible and the animation starts.
        GlideUtils.loadImage(VideoActivity.this, url, ivGiftAnimation, 0);
        ivGiftAnimation.setVisibility(View.VISIBLE);
        ivGiftAnimation.startAnimation(animationSet);
        tvDesc.setVisibility(View.VISIBLE);
    }
}
