/*
 * Starts the incoming call screen when the IM call broadcast arrives, picking the video or audio
 * screen from the call type and passing the caller's id.
 */
package com.ixvera.setchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvera.setchat.ui.home.AudioActivity;
import com.ixvera.setchat.ui.home.VideoActivity;

/**
 * 环信来电广播：按通话类型打开语音/视频通话页（被叫）
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        // Only "video" opens the video screen; any other value, including a missing type, opens
        // the audio screen.
        Class<?> cls = "video".equals(type) ? VideoActivity.class : AudioActivity.class;
        // A receiver's Context is not an Activity, so NEW_TASK is needed to start an activity from
        // here; isComingCall true marks this side as the one being called.
        context.startActivity(new Intent(context, cls)
                .putExtra("userId", from)
                .putExtra("isComingCall", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
