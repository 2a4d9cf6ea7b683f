/*
 * A press-and-hold recording button. ACTION_DOWN starts a MediaRecorder that writes AMR-NB audio
 * into a cache directory, and finger movement switches the label between recording and cancel.
 * Lifting the finger or a cancelled gesture ends the recording. A non-null recorder means a
 * recording is running, and finishRecord always releases it and resets it to null. Only an
 * uncancelled recording that stopped cleanly and lasted at least one second reaches the listener;
 * every other outcome deletes the file.
 */
package com.ixvera.setchat.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvera.setchat.R;

import java.io.File;
import java.io.IOException;

/**
 * 按住录音、松开发送、上滑取消的录音按钮，录成 amr 文件
 */
public class AudioRecordButton extends AppCompatButton {

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    /**
     * Shorter recordings are dropped with a toast: 999 ms counts as too short and 1000 ms passes.
     */
    private static final int MIN_MILLIS = 1000;

    private AudioFinishRecorderListener listener;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean wantCancel;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps a label set in XML; only an empty label gets the default idle text.
        if (getText().length() == 0) {
            setText(R.string.recorder_normal);
        }
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false when recording could not start tells the view system not to send
                // the rest of this gesture, so no MOVE or UP follows for that press.
                return startRecord();
            case MotionEvent.ACTION_MOVE:
                if (recorder != null) {
                    // Y is relative to the button's top, so the finger must rise above the button
                    // by more than half its height. With a 100 px tall button, y = -51 means
                    // cancel and y = -50 does not.
                    wantCancel = event.getY() < -getHeight() / 2f;
                    setText(wantCancel ? R.string.recorder_want_cancel : R.string.recorder_recording);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Uses the last value set during MOVE; a tap without movement keeps the false set
                // in startRecord.
                finishRecord(wantCancel);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A gesture taken over by a parent or the system is always treated as cancel, so
                // nothing is sent.
                finishRecord(true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean startRecord() {
        // Without the microphone permission this press only triggers the request, and only when
        // the context is an Activity; the user has to press again after granting.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (getContext() instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            }
            return false;
        }
        // Falls back to the internal cache when external storage is unavailable.
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        // The timestamp in the name gives each take its own file.
        file = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        // MediaRecorder needs the source, the format, the encoder and the output file set in this
        // order before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            return false;
        }
        startTime = System.currentTimeMillis();
        wantCancel = false;
        setText(R.string.recorder_recording);
        return true;
    }

    private void finishRecord(boolean cancel) {
        if (recorder == null) {
            return;
        }
        // Example: UP arriving 1500 ms after a successful start gives millis 1500, and onFinish
        // receives 1.5 seconds.
        long millis = System.currentTimeMillis() - startTime;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音太短时 stop 会抛异常，没有有效数据
            stopped = false;
        }
        // Release happens whether or not stop succeeded, and nulling recorder makes a later UP or
        // CANCEL return early.
        recorder.release();
        recorder = null;
        setText(R.string.recorder_normal);
        // Cancel is checked before the length test, so a cancelled recording is deleted without
        // the too-short toast.
        if (cancel) {
            file.delete();
        } else if (!stopped || millis < MIN_MILLIS) {
            file.delete();
            Toast.makeText(getContext(), R.string.recorder_too_short, Toast.LENGTH_SHORT).show();
        } else if (listener != null) {
            // With no listener set, a valid recording stays on disk and nothing is notified.
            listener.onFinish(millis / 1000f, file.getAbsolutePath());
        }
    }
}
