/* Stand-in for the EaseUI kit (not served): new-message notifications. */
package com.hyphenate.easeui.model;

import android.app.NotificationManager;
import android.content.Context;

import com.hyphenate.chat.EMClient;

public class EaseNotifier {
    /** Clears the app's new-message notifications (the user is looking at the chat). */
    public void reset() {
        ((NotificationManager) EMClient.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
