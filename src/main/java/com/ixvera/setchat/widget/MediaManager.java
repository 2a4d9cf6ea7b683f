/*
 * Keeps one static MediaPlayer for the whole app. playSound resets it, loads the new path and
 * starts playback once asynchronous preparation finishes; release frees it so the next call builds
 * a fresh one.
 */
package com.ixvera.setchat.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 全局唯一的语音播放器：新的播放会替换正在播放的声音
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;

    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        MediaPlayer player = mMediaPlayer;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletionListener);
            // Returning true marks the error as handled, so the completion listener is not called
            // after a failure; the reset leaves the player ready for the next path.
            player.setOnErrorListener((mp, what, extra) -> {
                mp.reset();
                return true;
            });
            player.setOnPreparedListener(MediaPlayer::start);
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            player.reset();
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
