/* Stand-in for the Hyphenate call SDK (not served): call state changes, called on the main thread. */
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState {
        IDLE, CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED, NETWORK_DISCONNECTED, NETWORK_UNSTABLE, NETWORK_NORMAL,
        VOICE_PAUSE, VOICE_RESUME, VIDEO_PAUSE, VIDEO_RESUME
    }

    enum CallError {
        ERROR_NONE, REJECTED, ERROR_TRANSPORT, ERROR_UNAVAILABLE, ERROR_BUSY, ERROR_NORESPONSE,
        ERROR_LOCAL_SDK_VERSION_OUTDATED, ERROR_REMOTE_SDK_VERSION_OUTDATED, ERROR_SERVICE_NOT_ENABLE,
        ERROR_SERVICE_ARREARAGES, ERROR_SERVICE_FORBIDDEN, ERROR_NO_DATA
    }

    /**
     * This stub calls this on the main thread, while the Hyphenate call SDK calls it on a worker
     * thread.
     */
    void onCallStateChanged(CallState callState, CallError error);
}
