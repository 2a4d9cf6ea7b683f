/* Stand-in for the Hyphenate IM SDK (not served): the logged-in user's conversations and message sending. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Sends through the server; the message's status callback reports the result. */
    public void sendMessage(EMMessage message) {
        // This stub sends at once on the calling thread and calls the callback before returning.
        // The Hyphenate SDK sends in the background and reports through the callback on another
        // thread.
        String me = me();
        EMCallBack callback = message.callback;
        if (me == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(201, "User is not logged in");
            }
            return;
        }
        message.setFrom(me);
        message.msgTime = System.currentTimeMillis();
        message.setStatus(EMMessage.Status.SUCCESS);
        if (message.getType() != EMMessage.Type.CMD) {
            EMServer.conversation(me, message.getTo(), true).add(message);
        }
        EMServer.deliver(message);
        if (message.getTo().equals(me)) {
            deliverInbox();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Keeps a message in the local conversation with its peer, without sending it. */
    public void saveMessage(EMMessage message) {
        if (me() != null) {
            EMServer.conversation(me(), message.getUserName(), true).add(message);
        }
    }

    /** Conversations live in memory already; nothing to load. */
    public void loadAllConversations() {
    }

    public Map<String, EMConversation> getAllConversations() {
        return me() == null ? new HashMap<>() : EMServer.conversations(me());
    }

    public EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return me() == null ? null : EMServer.conversation(me(), id, createIfNotExists);
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        // deleteMessages is ignored here, so the whole conversation is always dropped. In the
        // Hyphenate SDK it decides whether the stored messages are deleted too.
        return me() != null && EMServer.deleteConversation(me(), username);
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Hands the logged-in user's waiting messages to the listeners on the main thread. */
    void deliverInbox() {
        List<EMMessage> messages = new ArrayList<>();
        List<EMMessage> cmds = new ArrayList<>();
        for (EMMessage message : EMServer.takeInbox(me())) {
            (message.getType() == EMMessage.Type.CMD ? cmds : messages).add(message);
        }
        EMClient.runOnMain(() -> {
            for (EMMessageListener listener : listeners) {
                if (!messages.isEmpty()) {
                    listener.onMessageReceived(messages);
                }
                if (!cmds.isEmpty()) {
                    listener.onCmdMessageReceived(cmds);
                }
            }
        });
    }

    private String me() {
        return EMClient.getInstance().getCurrentUser();
    }
}
