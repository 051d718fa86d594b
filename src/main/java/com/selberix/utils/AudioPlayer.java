/*
 * Wraps one MediaPlayer for a local audio file and reports playback to a listener. load resets and
 * prepares the source, and play starts it and runs a one-second Timer that seeks to the current
 * position. Each resulting seek-complete callback sends the remaining time as text through
 * onProgress. stop, also reached when playback completes, clears the prepared flag, notifies
 * onStopped and cancels the timer, so the next play has to prepare again.
 */
package com.selberix.utils;

import android.app.Activity;
import android.media.MediaPlayer;


import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer {

    public interface PlayerListener {
        void onStarted();
        void onProgress(String remains);
        void onStopped();
    }

    private MediaPlayer mediaPlayer;
    private Activity hostActivity;
    private Timer progressTimer;

    private PlayerListener playerListener;
    /**
     * True after a successful load or re-prepare; stop resets it, which makes play call prepare
     * before starting.
     */
    private boolean prepared;

    public AudioPlayer(Activity activity) {
        mediaPlayer = new MediaPlayer();
        hostActivity = activity;
        prepared = false;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                AudioPlayer.this.stop();
            }
        });

        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer player) {
                // Remaining milliseconds, integer-divided to seconds: a 185000 ms track at
                // position 65500 gives 119500, then 119 seconds.
                int duration = player.getDuration() - player.getCurrentPosition();
                if (playerListener != null){
                    String txt = DateUtils.formatSeconds(duration / 1000);
                    AudioPlayer.this.playerListener.onProgress(txt);
                }
            }
        });
    }

    public void setPlayerListener(PlayerListener listener){
        this.playerListener = listener;
    }

    /**
     * Any exception from setting the source, preparing or seeking makes this return false; true
     * means the player is prepared and at the start.
     */
    public boolean load(String filePath) {
        mediaPlayer.reset();
        try{
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(0);
            prepared = true;
        }catch (Exception e){
            return false;
        }
        return true;
    }

    public String getDurationText(){
        int totalSeconds = mediaPlayer.getDuration() / 1000;
        return DateUtils.formatSeconds(totalSeconds);
    }

    public void play() {
        // A stopped MediaPlayer must be prepared again before start; if that prepare throws, play
        // returns without starting or notifying the listener.
        if (!prepared) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                mediaPlayer.prepare();
                prepared = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!prepared) {
                return;
            }
            mediaPlayer.seekTo(0);
        }
        mediaPlayer.start(); // 开始播放
        if (this.playerListener != null){
            this.playerListener.onStarted();
        }

        // Cancelling the old timer keeps repeated play calls from running several progress timers
        // at once.
        if (progressTimer != null){
            progressTimer.cancel();
            progressTimer = null;
        }

        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Seeking to the current position does not move playback but fires onSeekComplete,
                // which is where progress is reported; the first run happens immediately.
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
            }
        }, 0, 1000);
    }

    public void stop() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        prepared = false;
        if (this.playerListener != null){
            this.playerListener.onStopped();
        }
        if (progressTimer != null){
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    public void release() {
        mediaPlayer.release();
    }
}
