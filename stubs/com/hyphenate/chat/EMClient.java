/*
 * Stand-in for the Hyphenate IM SDK (not served): the client of one user at a time, working on the
 * in-memory server (EMServer) shared by every client in this JVM.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMCallManager callManager = new EMCallManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** Keeps the application context: incoming calls are broadcast through it. */
    public void init(Context context, EMOptions options) {
        // EMOptions is ignored in this stub. The Hyphenate SDK takes its settings from it, such as
        // the app key.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** The first login of a name creates the account; later logins must give the same password. */
    public void login(String username, String password, EMCallBack callback) {
        // This stub checks the login on the calling thread and calls the callback and the
        // connection listeners before returning. The Hyphenate SDK logs in asynchronously and
        // calls back on a worker thread.
        if (currentUser != null && !currentUser.equals(username)) {
            callback.onError(200, "User is already login");
            return;
        }
        if (!EMServer.checkPassword(username, password)) {
            callback.onError(202, "User authentication failed");
            return;
        }
        currentUser = username;
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        chatManager.deliverInbox();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
