/*
 * Stand-in for the Hyphenate call SDK (not served): 1:1 call signalling without media. Only the user
 * logged in in this JVM is online, so a call to that user rings here (the incoming-call broadcast,
 * extras "from", "to" and "type" = "voice"/"video") and both sides' listeners follow it; a call to
 * anyone else ends as unavailable. A refusal reaches the calling side (the listeners there when the call was
 * made) as REJECTED and the refusing side as a plain end.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMCallSurfaceView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private CallState state = CallState.IDLE;
    private final Set<EMCallStateChangeListener> callerSide = new HashSet<>();

    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.action.incomingcall";
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public synchronized CallState getCallState() {
        return state;
    }

    public void makeVoiceCall(String username) throws EMServiceNotReadyException {
        makeCall(username, "voice");
    }

    public void makeVideoCall(String username) throws EMServiceNotReadyException {
        makeCall(username, "video");
    }

    private synchronized void makeCall(String to, String type) throws EMServiceNotReadyException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            throw new EMServiceNotReadyException("You have not logged in");
        }
        if (state != CallState.IDLE) {
            throw new EMServiceNotReadyException("Already in a call");
        }
        callerSide.clear();
        callerSide.addAll(listeners);
        change(CallState.CONNECTING, CallError.ERROR_NONE);
        if (!to.equals(me)) {
            change(CallState.DISCONNECTED, CallError.ERROR_UNAVAILABLE);
            return;
        }
        change(CallState.CONNECTED, CallError.ERROR_NONE);
        Context context = EMClient.getInstance().getContext();
        context.sendBroadcast(new Intent(getIncomingCallBroadcastAction()).setPackage(context.getPackageName())
                .putExtra("from", me).putExtra("to", to).putExtra("type", type));
    }

    public synchronized void answerCall() throws EMNoActiveCallException {
        if (state != CallState.CONNECTED) {
            throw new EMNoActiveCallException("No call to answer");
        }
        change(CallState.ACCEPTED, CallError.ERROR_NONE);
    }

    public synchronized void rejectCall() throws EMNoActiveCallException {
        if (state == CallState.IDLE) {
            throw new EMNoActiveCallException("No active call");
        }
        state = CallState.IDLE;
        Set<EMCallStateChangeListener> refused = new HashSet<>(callerSide);
        EMClient.runOnMain(() -> {
            for (EMCallStateChangeListener listener : listeners) {
                listener.onCallStateChanged(CallState.DISCONNECTED, refused.contains(listener) ? CallError.REJECTED : CallError.ERROR_NONE);
            }
        });
    }

    public synchronized void endCall() throws EMNoActiveCallException {
        if (state == CallState.IDLE) {
            throw new EMNoActiveCallException("No active call");
        }
        change(CallState.DISCONNECTED, CallError.ERROR_NONE);
    }

    public void pauseVoiceTransfer() throws HyphenateException {
        signal(CallState.VOICE_PAUSE);
    }

    public void resumeVoiceTransfer() throws HyphenateException {
        signal(CallState.VOICE_RESUME);
    }

    public void pauseVideoTransfer() throws HyphenateException {
        signal(CallState.VIDEO_PAUSE);
    }

    public void resumeVideoTransfer() throws HyphenateException {
        signal(CallState.VIDEO_RESUME);
    }

    /** No camera or renderer here: the surfaces only hold their place in the layout. */
    public void setSurfaceView(EMCallSurfaceView local, EMCallSurfaceView opposite) {
    }

    /**
     * This does nothing in this stub, since there is no camera. The Hyphenate call SDK switches
     * between the front and back camera.
     */
    public void switchCamera() {
    }

    private synchronized void signal(CallState pauseOrResume) throws HyphenateException {
        if (state != CallState.ACCEPTED) {
            throw new HyphenateException("No call in progress");
        }
        post(pauseOrResume, CallError.ERROR_NONE);
    }

    /** A finished call leaves the manager idle for the next one. */
    private void change(CallState newState, CallError error) {
        state = newState == CallState.DISCONNECTED ? CallState.IDLE : newState;
        post(newState, error);
    }

    private void post(CallState callState, CallError error) {
        EMClient.runOnMain(() -> {
            for (EMCallStateChangeListener listener : listeners) {
                listener.onCallStateChanged(callState, error);
            }
        });
    }
}
