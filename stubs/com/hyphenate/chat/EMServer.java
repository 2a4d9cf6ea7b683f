/*
 * Stand-in for the Hyphenate IM server (not served): accounts, each user's conversations and each
 * user's inbox of messages not yet delivered to a client, kept in memory for the whole JVM.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class EMServer {
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private static final Map<String, List<EMMessage>> inboxes = new HashMap<>();

    /**
     * Hyphenate login fails for an account that was never registered, but here the first login for
     * an unknown user stores its password, so that login always succeeds.
     */
    static synchronized boolean checkPassword(String user, String password) {
        String known = passwords.putIfAbsent(user, password);
        return known == null || known.equals(password);
    }

    static synchronized Map<String, EMConversation> conversations(String user) {
        return new HashMap<>(store(user));
    }

    static synchronized EMConversation conversation(String user, String peer, boolean create) {
        return create ? store(user).computeIfAbsent(peer, EMConversation::new) : store(user).get(peer);
    }

    static synchronized boolean deleteConversation(String user, String peer) {
        return store(user).remove(peer) != null;
    }

    /** Stores the receiver's copy (CMD messages are not stored) and queues it for delivery. */
    static synchronized void deliver(EMMessage message) {
        EMMessage received = message.copyForReceiver();
        if (received.getType() != EMMessage.Type.CMD) {
            conversation(received.getTo(), received.getFrom(), true).add(received);
        }
        inboxes.computeIfAbsent(received.getTo(), k -> new ArrayList<>()).add(received);
    }

    static synchronized List<EMMessage> takeInbox(String user) {
        List<EMMessage> inbox = inboxes.remove(user);
        return inbox == null ? Collections.emptyList() : inbox;
    }

    private static Map<String, EMConversation> store(String user) {
        return conversations.computeIfAbsent(user, k -> new HashMap<>());
    }
}
