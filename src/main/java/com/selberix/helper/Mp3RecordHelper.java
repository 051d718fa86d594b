/*
 * Records to an MP3 file for up to 60 seconds, counting up. start discards any recorder already
 * present, starts an MP3Recorder on the given path, schedules a once-per-second Timer, and reports
 * onStart. A failed start reports onStop instead and shows an error through the activity. Each
 * tick increments the elapsed seconds, calls stop at 60, and passes the formatted time and the raw
 * count to the RecordTimeListener. stop can run on the timer thread as well as on the caller's
 * thread.
 */
package com.selberix.helper;

import android.app.Activity;

import com.czt.mp3recorder.MP3Recorder;
import com.selberix.utils.DateUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录制音频 辅助工具类
 */
public class Mp3RecordHelper {

    private RecordStateListener stateListener;
    private RecordTimeListener timeListener;
    private MP3Recorder mp3Recorder;
    private Activity activity;

    public Mp3RecordHelper(Activity activity) {
        this.activity = activity;
    }

    public void setTimeListener(RecordTimeListener progressListener) {
        timeListener = progressListener;
    }

    public void setStateListener(RecordStateListener stateListener) {
        this.stateListener = stateListener;
    }

    private Timer timer;
    /**
     * The first tick runs immediately, so the counts go 1, 2, 3 and so on, and 60 is reached about
     * 59 s after start.
     */
    private int seconds;

    public void start(String filePath) {
        seconds = 0;
        // An earlier recorder is stopped first, so a second start does not leave two recorders
        // writing.
        if (mp3Recorder != null) {
            mp3Recorder.stop();
            mp3Recorder = null;
        }
        if (mp3Recorder == null) {
            File file = new File(filePath);
            mp3Recorder = new MP3Recorder(file);
            try {
                mp3Recorder.start();

                //计时器
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            seconds++;
                            // Only stop depends on the condition. The tick that reaches 60 still
                            // reports 60 to the time listener after the recorder has stopped.
                            if (seconds >= 60)
                                stop();
                            if (timeListener != null) {
                                timeListener.onTick(DateUtils.formatSeconds(seconds), seconds);//输出用时：
                            }
                        }
                    }, 0, 1000);
                }
                if (stateListener != null) {
                    stateListener.onStart();
                }
            } catch (IOException e) {
                if (stateListener != null) {
                    stateListener.onStop();
                }
                ProgressHelper.showError(activity, "开启录音失败,请稍后试");
            }
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void stop() {
        cancelTimer();
        if (mp3Recorder != null) {
            //停止录音===============
            mp3Recorder.stop();

            // only a recording that was running reports its end (not again after the 60 s stop)
            if (stateListener != null) {
                stateListener.onStop();
            }
        }

        mp3Recorder = null;
    }

    public interface RecordTimeListener {
        void onTick(String time, int timeLong);//录制进度=====
    }

    public interface RecordStateListener {

        void onStart();

        void onStop();
    }
}
