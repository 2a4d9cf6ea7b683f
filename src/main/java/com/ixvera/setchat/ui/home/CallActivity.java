/*
 * Base for call screens built on the Hyphenate call manager. Subclasses post message codes to
 * handler, which runs the matching call operation on the main thread and closes the screen if that
 * operation throws. A state listener registered in onCreate stops the ring player on disconnect,
 * and onDestroy undoes the registration and clears pending messages, the player and the audio
 * routing. Subclasses fill username, isInComingCall, callType, callingState and callDruationText,
 * and saveCallRecord turns these into a local text message.
 */
package com.ixvera.setchat.ui.home;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.setchat.R;
import com.ixvera.setchat.facegl.CameraRenderer;

/**
 * 语音/视频通话页的基类：通话操作（handler 消息）、铃声、扬声器、通话记录
 */
public class CallActivity extends AppCompatActivity {

    /**
     * Message codes for handler. A code missing from its switch is ignored without error.
     */
    protected static final int MSG_CALL_MAKE_VIDEO = 0;
    protected static final int MSG_CALL_MAKE_VOICE = 1;
    protected static final int MSG_CALL_ANSWER = 2;
    protected static final int MSG_CALL_REJECT = 3;
    protected static final int MSG_CALL_END = 4;
    protected static final int MSG_CALL_SWITCH_CAMERA = 6;

    public enum CallingState {
        CANCELLED, NORMAL, REFUSED, BEREFUSED, UNANSWERED, OFFLINE, NO_RESPONSE, BUSY, VERSION_NOT_SAME,
        SERVICE_ARREARAGES, SERVICE_NOT_ENABLE
    }

    /** 对方的环信 id（"jiliao" + 用户 id） */
    protected String username;
    protected boolean isInComingCall;
    protected boolean isAnswered;
    protected boolean isRefused;
    protected String msgid;
    /** 0 语音，1 视频 */
    protected int callType;
    protected String callDruationText;
    /**
     * Starts as CANCELLED, so a record saved before any other state is set goes through the
     * default branch of getCallResultText.
     */
    protected CallingState callingState = CallingState.CANCELLED;
    /** 铃声 */
    protected MediaPlayer mediaPlayer;
    protected AudioManager audioManager;
    protected CameraRenderer mCameraRenderer;

    /**
     * Bound to the main looper, so call operations and the finish on failure run on the UI thread
     * whichever thread posts the message.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            EMCallManager callManager = EMClient.getInstance().callManager();
            try {
                switch (msg.what) {
                    case MSG_CALL_MAKE_VIDEO:
                        // username is read when the message is handled, not when it is posted, so
                        // it must be set by then.
                        callManager.makeVideoCall(username);
                        break;
                    case MSG_CALL_MAKE_VOICE:
                        callManager.makeVoiceCall(username);
                        break;
                    case MSG_CALL_ANSWER:
                        callManager.answerCall();
                        break;
                    case MSG_CALL_REJECT:
                        callManager.rejectCall();
                        break;
                    case MSG_CALL_END:
                        callManager.endCall();
                        break;
                    case MSG_CALL_SWITCH_CAMERA:
                        callManager.switchCamera();
                        break;
                }
            } catch (HyphenateException e) {
                // 没有可操作的通话（未登录、对方已挂断等）：不会再有状态回调来关闭页面
                LogUtils.e("CallActivity", "call operation " + msg.what + " failed: " + e.getMessage());
                // Only failures to start a call are shown to the user. A failed answer, reject,
                // end or camera switch just closes the screen.
                if (msg.what == MSG_CALL_MAKE_VIDEO || msg.what == MSG_CALL_MAKE_VOICE) {
                    ToastUtils.show(CallActivity.this, e.getMessage());
                }
                finish();
            }
        }
    };

    /** 50 秒无人接听时结束通话 */
    protected Runnable timeoutHangup = () -> handler.sendEmptyMessage(MSG_CALL_END);

    /** 通话结束时停止铃声 */
    protected EMCallStateChangeListener callStateListener = (callState, error) -> {
        // Only DISCONNECTED is acted on, and a screen with no player is skipped.
        if (callState == EMCallStateChangeListener.CallState.DISCONNECTED && mediaPlayer != null) {
            mediaPlayer.stop();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed first, so later state callbacks no longer touch this screen's
        // player while it is released.
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Resets what openSpeakerOn changed, so the call audio routing does not outlive the
        // screen.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        super.onDestroy();
    }

    /** 返回键即挂断，页面随通话结束关闭 */
    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen directly. If endCall
        // throws, the handler's catch finishes it.
        handler.sendEmptyMessage(MSG_CALL_END);
    }

    protected void openSpeakerOn() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * 把本次通话的结果作为一条文字消息存入与对方的会话（不发送）
     */
    protected void saveCallRecord() {
        if (username == null) {
            return;
        }
        EMMessage message;
        // Incoming calls are stored as received from the peer and outgoing calls as sent to the
        // peer, so the record is attributed to whoever placed the call.
        if (isInComingCall) {
            message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setFrom(username);
        } else {
            message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setTo(username);
        }
        // Any callType other than 0 gets the video label. For example, callType 1 with
        // callingState BUSY gives the video label, a space, then the busy text.
        String kind = getString(callType == 0 ? R.string.call_record_voice : R.string.call_record_video);
        message.addBody(new EMTextMessageBody(kind + " " + getCallResultText()));
        message.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    private String getCallResultText() {
        switch (callingState) {
            case NORMAL:
                // With no duration text set, the result is the duration label alone.
                return getString(R.string.call_record_duration) + (callDruationText == null ? "" : callDruationText);
            case REFUSED:
                return getString(R.string.Refused);
            case BEREFUSED:
                return getString(R.string.The_other_party_refused_to_accept);
            case UNANSWERED:
                return getString(R.string.did_not_answer);
            case OFFLINE:
                return getString(R.string.The_other_party_is_not_online);
            case NO_RESPONSE:
                return getString(R.string.The_other_party_did_not_answer);
            case BUSY:
                return getString(R.string.The_other_is_on_the_phone_please);
            case VERSION_NOT_SAME:
                return getString(R.string.call_record_version_not_same);
            case SERVICE_ARREARAGES:
            case SERVICE_NOT_ENABLE:
                return getString(R.string.call_record_service_unavailable);
            // Covers CANCELLED, the initial state.
            default:
                return getString(R.string.Has_been_cancelled);
        }
    }
}
