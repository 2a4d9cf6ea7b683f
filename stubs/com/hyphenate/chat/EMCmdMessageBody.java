/* Stand-in for the Hyphenate IM SDK (not served): command (transparent) message body, not kept in conversations. */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
