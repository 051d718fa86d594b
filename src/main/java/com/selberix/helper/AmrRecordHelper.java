/*
 * Records microphone audio to an AMR-NB file and reports each stage to a RecordListener.
 * startRecording builds, prepares and starts a MediaRecorder, then schedules a once-per-second
 * Timer. Each tick counts elapsed seconds, stops the recording itself at 60, and otherwise reports
 * the formatted time. stopRecording cancels the timer, stops and releases the recorder, and
 * reports onStop. stopRecording is synchronized, and both the timer thread and the caller reach
 * it. A non-null recorder marks a recording in progress, so a second startRecording during a
 * recording does nothing.
 */
package com.selberix.helper;

import android.media.MediaRecorder;
import android.os.Build;

import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音
 */
public class AmrRecordHelper {

    private MediaRecorder recorder = null;

    private Timer timer;

    private double amplitude = 0.0;
    /**
     * Counts up from 0. The first tick runs at once, so the first progress report is 1.
     */
    private int elapsedSeconds;

    RecordListener listener;

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public void startRecording(final String path) {
        if (recorder == null) {
            elapsedSeconds = 0;
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            }
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            try {
                recorder.prepare();
                recorder.start();
                if (timer == null) {
                    timer = new Timer();
                    // Delay 0 and period 1000 ms put tick 60 about 59 s after start; that tick
                    // stops the recording and sends no progress for 60.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            elapsedSeconds++;
                            if (elapsedSeconds >= 60) {
                                stopRecording();
                                return;
                            }
                            if (listener != null)
                                listener.onProgress(DateUtils.formatSeconds(elapsedSeconds), elapsedSeconds);
                        }
                    }, 0, 1000);
                }
                if (listener != null) {
                    listener.onStart();
                }
                amplitude = 0;
            } catch (Exception e) {
                DebugLog.logWithTag("AMRRecordHelper", "开发录音失败");
                recorder.release();
                recorder = null;
                if (listener != null) {
                    listener.onError();
                }
            }
        }
    }

    public synchronized void stopRecording() {
        cancelTimer();
        if (recorder != null) {
            try {
                // stop throws RuntimeException when nothing valid was recorded, for example after
                // a very short press. It is caught so that release still runs.
                recorder.stop();
            } catch (RuntimeException e) {
                DebugLog.logWithTag("AMRRecordHelper", "停止录音失败");
            }
            recorder.release();
            recorder = null;
            // only a recording that was running reports its end: after the 60 s stop, the
            // finger's release stops nothing and sends nothing again
            if (listener != null) {
                listener.onStop();
            }
        }
        // Reset even when no recording was running, so the counter never carries over.
        elapsedSeconds = 0;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface RecordListener {
        void onStart();

        void onProgress(String time, int timeLong);

        void onStop();

        void onError();
    }
}
