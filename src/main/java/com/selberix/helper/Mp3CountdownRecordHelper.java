/*
 * Records to an MP3 file under a five-minute countdown. start discards any recorder already
 * present and starts an MP3Recorder on the given path. It also schedules a once-per-second Timer.
 * Each tick decrements the remaining seconds, calls stop when they reach zero, and passes the
 * formatted remaining time to the CountdownListener. stop cancels the timer, stops the recorder
 * and notifies the state listener. stop can run on the timer thread as well as on the caller's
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
public class Mp3CountdownRecordHelper {

    private CountdownStateListener stateListener;
    private CountdownListener timeListener;
    private MP3Recorder mp3Recorder;
    /**
     * Used only to show the error dialog when the recorder fails to start.
     */
    private Activity activity;

    public Mp3CountdownRecordHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCountdownListener(CountdownListener progressListener) {
        timeListener = progressListener;
    }

    public void setCountdownStateListener(CountdownStateListener stateListener) {
        this.stateListener = stateListener;
    }

    private Timer timer;
    /**
     * Starts at 300. The first tick runs at once and reports 299, so zero is reached about 299 s
     * after start.
     */
    private int remainingSeconds;

    public void start(String filePath) {

        remainingSeconds = 300;//初始5分钟，300秒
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
                            remainingSeconds--;
                            if (remainingSeconds <= 0)
                                stop();
                            if (timeListener != null) {
                                timeListener.onTick(DateUtils.formatSeconds(remainingSeconds));//输出剩余时间
                            }
                        }
                    }, 0, 1000);
                }
                if (stateListener != null) {
                    stateListener.onStop();
                }
            } catch (IOException e) {
                if (stateListener != null) {
                    stateListener.onStart();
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

        }

        mp3Recorder = null;

        if (stateListener != null) {
            stateListener.onStart();
        }
    }

    public interface CountdownListener {
        void onTick(String time);//录制进度=====
    }

    public interface CountdownStateListener {

        void onStart();

        void onStop();
    }
}
