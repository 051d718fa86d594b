/*
 * A MediaPlayer that calls one optional listener after each stop() that succeeds.
 */
package com.selberix.utils;

import android.media.MediaPlayer;

/**
 * 被 stop() 打断时通知监听者的 MediaPlayer（如切换到另一条语音时，让上一条停止播放动画）
 */
public class StopAwareMediaPlayer extends MediaPlayer {
    private OnStopListener stopListener;

    public interface OnStopListener {
        void onStop();
    }

    public void setStopListener(OnStopListener listener) {
        this.stopListener = listener;
    }

    @Override
    public void stop() throws IllegalStateException {
        super.stop();
        // If super.stop() throws IllegalStateException, the listener is skipped. Only explicit
        // stop() calls on this object reach it.
        if (stopListener != null) {
            stopListener.onStop();
        }
    }
}
