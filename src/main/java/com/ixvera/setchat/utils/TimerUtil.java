/*
 * Runs a 60-second countdown on a TextView: the view is disabled while counting and shows the
 * remaining seconds on each tick, then it is re-enabled with its original text.
 */
package com.ixvera.setchat.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.ixvera.setchat.R;

/**
 * 获取验证码按钮的 60 秒倒计时，期间不可点击，结束后恢复原文字
 */
public class TimerUtil {

    private final TextView textView;

    public TimerUtil(TextView textView) {
        this.textView = textView;
    }

    public void timers() {
        // Captured before the first tick overwrites it, so onFinish can restore it.
        final CharSequence text = textView.getText();
        textView.setEnabled(false);
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 1,200 ms left shows 2, and 59,980 ms left shows 60.
                textView.setText(textView.getContext().getString(R.string.timer_countdown, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(text);
            }
        }.start();
    }
}
